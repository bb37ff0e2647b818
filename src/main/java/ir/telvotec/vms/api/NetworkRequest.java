/*
 * Callback contract for passing a failed response, or a text description of an error, back to a
 * caller.
 */
package ir.telvotec.vms.api;

import ir.telvotec.vms.api.response.TelvoTecResponse;

import retrofit2.Response;

public interface NetworkRequest {

    void fetchErrorMessage(Response<TelvoTecResponse> response);

    void error(String errorDetails);
}
