/*
 * Retrofit Callback whose success and failure handlers both do nothing, so the result of a call
 * enqueued with it, including any error, is discarded.
 */
package ir.telvotec.vms.api;

import androidx.annotation.NonNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EmptyCallback<T> implements Callback<T> {

    @Override
    public void onResponse(@NonNull Call<T> call, @NonNull Response<T> response) {
    }

    @Override
    public void onFailure(@NonNull Call<T> call, @NonNull Throwable t) {
    }
}
