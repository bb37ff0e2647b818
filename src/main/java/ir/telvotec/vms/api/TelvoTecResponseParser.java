package ir.telvotec.vms.api;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import ir.telvotec.vms.api.response.TelvoTecResponse;
import ir.telvotec.vms.model.Resource;

/**
 * Turns an ApiResponse holding a TelvoTecResponse into a Resource.
 */
public class TelvoTecResponseParser {

    public static TelvoTecResponseParser instance;
    public final Gson gson = new Gson();

    public static synchronized TelvoTecResponseParser get() {
        if (instance == null)
            instance = new TelvoTecResponseParser();
        return instance;
    }

    /**
     * Success with the envelope's data; otherwise an error with the reply's code, whose message is
     * the error body's envelope message, else the ApiResponse's error message.
     */
    public <T> Resource<T> parsTelvoTecResponseResult(ApiResponse<TelvoTecResponse<T>> response) {
        if (response.isSuccessful() && response.body != null)
            return Resource.success(response.body.data);

        String message = response.errorMessage;
        try {
            TelvoTecResponse<?> error = gson.fromJson(response.errorMessage, TelvoTecResponse.class);
            if (error != null && error.message != null)
                message = error.message;
        } catch (JsonParseException ignore) {
            // not an envelope: the text itself is the message
        }
        return Resource.error(message, null, response.code);
    }
}
