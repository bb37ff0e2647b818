/*
 * Holds the session's access token and renews it. AccessTokenInterceptor reads token() on every
 * request, while AccessTokenAuthenticator calls refreshToken() after a 401. refreshToken() builds
 * a request from the Heimdall endpoint in ConfigRepository and the refresh token in UserManager,
 * posts it and waits for the reply, then writes the new tokens and their timings back into
 * UserManager.
 */
package ir.telvotec.vms.api;

import androidx.annotation.Nullable;

import ir.telvotec.vms.api.managers.UserManager;
import ir.telvotec.vms.api.requests.RefreshTokenClientData;
import ir.telvotec.vms.api.requests.RefreshTokenRequest;
import ir.telvotec.vms.api.response.RefreshTokenResponse;
import ir.telvotec.vms.helper.ValidatorHelper;
import ir.telvotec.vms.psa.model.HeimdallEndpoint;
import ir.telvotec.vms.repository.ConfigRepository;

import javax.inject.Inject;
import javax.inject.Singleton;

import timber.log.Timber;

/**
 * Gives the stored access token, and gets a new one from the Heimdall endpoint with the stored
 * refresh token.
 */
@Singleton
public class AccessTokenProvider {

    public static final String HEADER_AUTHORIZATION = "Authorization";

    public final UserManager userManager;
    public final RxAuthenticationNetworkService networkService;
    public final ConfigRepository configRepository;

    @Inject
    public AccessTokenProvider(UserManager userManager, RxAuthenticationNetworkService networkService,
                               ConfigRepository configRepository) {
        this.userManager = userManager;
        this.networkService = networkService;
        this.configRepository = configRepository;
    }

    public static String bearer(String token) {
        return "Bearer " + token;
    }

    /**
     * The stored access token, or null when there is none.
     */
    @Nullable
    public String token() {
        String token = userManager.getAccessToken();
        return ValidatorHelper.isValidString(token) ? token : null;
    }

    /**
     * Refreshes and stores the tokens. On failure marks shouldLogout and gives null.
     */
    @Nullable
    public synchronized String refreshToken() {
        try {
            HeimdallEndpoint endpoint = configRepository.getHeimdallEndpoint();
            RefreshTokenRequest request = new RefreshTokenRequest(
                    new RefreshTokenClientData(endpoint.getScopes(), endpoint.getClientId(), endpoint.getClientSecret()),
                    userManager.getRefreshToken(),
                    endpoint.getGrantType());
            // blockingGet holds the calling thread until the reply arrives; an HTTP error or a
            // network failure comes out as a RuntimeException and is caught below.
            RefreshTokenResponse response = networkService.refreshToken(endpoint.getPath(), request).blockingGet();

            long now = System.currentTimeMillis();
            userManager.setAccessToken(response.getAccessToken());
            userManager.setRefreshToken(response.getRefreshToken());
            // expiresIn is in seconds, so a reply of 3600 stores now + 3,600,000 ms.
            userManager.setAccessTokenExpireTime(now + response.getExpiresIn() * 1000L);
            userManager.setLastRefreshToken(now);
            return response.getAccessToken();
        } catch (RuntimeException e) {
            Timber.e(e, "Refreshing the access token failed");
            userManager.setShouldLogout(true);
            return null;
        }
    }
}
