/*
 * Sets two headers on each request before OkHttp sends it: the stored access token as a Bearer
 * Authorization header and, when ApiConstants gives a debug host, a replacement Host header. Both
 * values are read afresh per request, so a token stored by a refresh is used by the next call
 * without rebuilding the client.
 */
package ir.telvotec.vms.api;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import java.io.IOException;

import javax.inject.Inject;
import javax.inject.Singleton;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the stored access token to every request and, when one is set, the debug Host override.
 */
@Singleton
public class AccessTokenInterceptor implements Interceptor {

    public final AccessTokenProvider accessTokenProvider;
    public final SharedPreferences preferences;

    @Inject
    public AccessTokenInterceptor(AccessTokenProvider accessTokenProvider, SharedPreferences preferences) {
        this.accessTokenProvider = accessTokenProvider;
        this.preferences = preferences;
    }

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request.Builder request = chain.request().newBuilder();

        // token() turns a blank stored value into null, so such a request keeps whatever
        // Authorization header it already had.
        String token = accessTokenProvider.token();
        if (token != null)
            request.header(AccessTokenProvider.HEADER_AUTHORIZATION, AccessTokenProvider.bearer(token));

        String host = ApiConstants.getHost(preferences);
        if (host != null)
            request.header("Host", host);

        return chain.proceed(request.build());
    }
}
