/*
 * Turns the outcome of a Retrofit call into one immutable object that holds the HTTP status code,
 * plus either the parsed body on success or an error message otherwise. One constructor handles a
 * response that was received. The other handles a thrown failure, which is recorded as status 500
 * with a localized connection message. isSuccessful judges only by the stored code.
 */
package ir.telvotec.vms.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ir.telvotec.vms.MyApplication;
import ir.telvotec.vms.R;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Response;

import timber.log.Timber;

public class ApiResponse<T> {

    public static final String errorConnectingInternet = "لطفا اتصال خود به اینترنت را بررسی نمایید.";
    public static final String errorConnectingDb = "خطای ارتباط با پایگاه داده";
    public static final String errorConnectingServer = "خطای ارتباط با سرور";
    public final int code;
    @Nullable
    public final T body;
    @Nullable
    public final String errorMessage;

    public ApiResponse(Response<T> response) {
        code = response.code();
        if (response.isSuccessful()) {
            body = response.body();
            errorMessage = null;
        } else {

            Timber.e("Response is not successful");

            String errorMsg = null;
            // The raw error body text becomes the message. Reading it consumes the body, and an
            // IOException leaves the message null.
            if (response.errorBody() != null) {
                try {
                    ResponseBody responseBody = response.errorBody();
                    if (responseBody != null) {
                        errorMsg = responseBody.string();
                    }
                } catch (IOException e) {
                    Timber.e(e, "error while parsing response, probably because errorBody is so long");
                }
            }
            // A missing, empty or whitespace-only error body falls back to the HTTP reason phrase
            // from response.message().
            if (errorMsg == null || errorMsg.trim().length() == 0) {
                errorMsg = response.message();
            }
            errorMessage = errorMsg;
            body = null;
        }
    }

    public ApiResponse(@NonNull Throwable error) {

        Timber.e("error message: %s", error.getMessage());

        // Every throwable, whatever its cause, is mapped to 500, so isSuccessful() returns false
        // for it.
        code = 500;

        Timber.e("Error code initialize to %d", code);

        body = null;
        errorMessage = MyApplication.applicationContext.getString(R.string.checkYourConnection);
    }

    public boolean isSuccessful() {
        // Covers the 2xx range only: 200 and 204 pass, while 304 and the 500 set for failures do
        // not.
        return code >= 200 && code < 300;
    }
}
