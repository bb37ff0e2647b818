package ir.telvotec.vms.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import javax.inject.Inject;
import javax.inject.Singleton;

import okhttp3.Authenticator;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

/**
 * On a 401 refreshes the access token and retries the request once with the new one.
 */
@Singleton
public class AccessTokenAuthenticator implements Authenticator {

    public final AccessTokenProvider accessTokenProvider;

    @Inject
    public AccessTokenAuthenticator(AccessTokenProvider accessTokenProvider) {
        this.accessTokenProvider = accessTokenProvider;
    }

    /**
     * Null, which gives the 401 back to the caller, when the refresh fails or when the request
     * was already retried with a refreshed token.
     */
    @Nullable
    @Override
    public Request authenticate(@Nullable Route route, @NonNull Response response) {
        if (response.priorResponse() != null)
            return null;

        String token = accessTokenProvider.refreshToken();
        if (token == null)
            return null;

        return response.request().newBuilder()
                .header(AccessTokenProvider.HEADER_AUTHORIZATION, AccessTokenProvider.bearer(token))
                .build();
    }
}
