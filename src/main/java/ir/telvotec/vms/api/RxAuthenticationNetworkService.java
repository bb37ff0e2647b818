/*
 * A POST whose path is given per call through @Url and resolved against the Retrofit base URL; the
 * Single emits the single parsed reply.
 */
package ir.telvotec.vms.api;

import io.reactivex.Single;

import ir.telvotec.vms.api.requests.RefreshTokenRequest;
import ir.telvotec.vms.api.response.RefreshTokenResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * Retrofit service of the authentication (Heimdall) endpoint.
 */
public interface RxAuthenticationNetworkService {

    @POST
    Single<RefreshTokenResponse> refreshToken(@Url String path, @Body RefreshTokenRequest request);
}
