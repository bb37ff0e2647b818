package ir.telvotec.vms.api.response;

import com.google.gson.annotations.SerializedName;

/**
 * The envelope of every reply of the app's API: the data asked for, or a message.
 */
public class TelvoTecResponse<T> {

    @SerializedName("data")
    public T data;

    @SerializedName("message")
    public String message;
}
