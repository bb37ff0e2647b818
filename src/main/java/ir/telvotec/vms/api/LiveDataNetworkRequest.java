/*
 * Runs one network request and exposes its outcome as a LiveData of Resource that moves from
 * loading to success or error. The constructor sets the loading state and immediately calls
 * createCall, which runs before any subclass field initializers, so createCall must not depend on
 * them. The call's LiveData is attached to the MediatorLiveData result, and on its first value the
 * source is detached and the response is parsed. On success, saveCallResult and loadData run on
 * the disk executor and the result is posted. On error, the value is set directly on the
 * observer's thread.
 */
package ir.telvotec.vms.api;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import ir.telvotec.vms.AppExecutors;
import ir.telvotec.vms.api.response.TelvoTecResponse;
import ir.telvotec.vms.model.Resource;

import timber.log.Timber;

public abstract class LiveDataNetworkRequest<ResultType, ResponseType> {

    /**
     * Mediator that observers see. asLiveData returns this same object, so every caller shares it.
     */
    public final MediatorLiveData<Resource<ResultType>> result = new MediatorLiveData<>();
    public final AppExecutors appExecutors;

    @MainThread
    public LiveDataNetworkRequest(AppExecutors appExecutors) {

        this.appExecutors = appExecutors;

        Timber.e("Set the LiveData to loading state");

        // setValue must be called on the main thread, which is why the constructor is marked
        // @MainThread.
        result.setValue(Resource.loading(null));

        observeNetworkCall();
    }

    public final void observeNetworkCall() {

        LiveData<ApiResponse<TelvoTecResponse<ResponseType>>> networkCall = createCall();

        Timber.e("Add network call LiveData to the result resource");

        result.addSource(networkCall, new Observer<ApiResponse<TelvoTecResponse<ResponseType>>>() {
            @Override
            public void onChanged(ApiResponse<TelvoTecResponse<ResponseType>> response) {
                handleResponse(response);
            }

            void handleResponse(final ApiResponse<TelvoTecResponse<ResponseType>> response) {

                // Detaching first means only the first emission of the call is handled, and later
                // values from the same LiveData are ignored.
                result.removeSource(networkCall);
                Timber.e("Remove network call LiveData to the result resource");

                Resource<ResponseType> resource = TelvoTecResponseParser.get().parsTelvoTecResponseResult(response);

                // 1 = success, 2 = error
                switch (resource.status) {
                    case 1:
                        // Saving and mapping run on the disk executor, and the success value is
                        // then posted back with postValue because that thread is not the main
                        // thread.
                        appExecutors.diskIO().execute(() -> onSuccess(resource));
                        break;

                    case 2:
                        // The error path stays on the observer's thread and so can use setValue. A
                        // status other than 1 or 2 matches neither case and leaves result in its
                        // loading state.
                        onError(resource.getMessage(null), resource.data,resource.code);
                        break;
                }
            }

            void onSuccess(Resource<ResponseType> resource) {

                // Saving finishes before loadData runs, so loadData can read back what was just
                // stored.
                saveCallResult(resource.data);

                result.postValue(Resource.success(loadData(resource.data)));
            }

            void onError(String msg, ResponseType data,int code) {

                Timber.e("Unsuccessful network call. error message: %s", msg);

                try {
                    // loadErrorData returns null unless it is overridden. If an override throws,
                    // the fallback error Resource carries the message but neither data nor the
                    // code.
                    result.setValue(Resource.error(msg, loadErrorData(data),code));
                } catch (Exception e) {
                    result.setValue(Resource.error(msg, null));
                    e.printStackTrace();
                }
            }
        });
    }

    @WorkerThread
    public abstract void saveCallResult(@NonNull ResponseType item);

    @MainThread
    @NonNull
    public abstract LiveData<ApiResponse<TelvoTecResponse<ResponseType>>> createCall();

    @NonNull
    @WorkerThread
    public abstract ResultType loadData(@NonNull ResponseType data);

    @NonNull
    @WorkerThread
    public ResultType loadErrorData(@NonNull ResponseType data) {
        // By default error states carry no data. Subclasses can override this to pull something
        // out of an error payload.
        return null;
    }

    @Nullable
    @WorkerThread
    public TelvoTecResponse<ResponseType> processResponse(@NonNull ApiResponse<TelvoTecResponse<ResponseType>> telvoTecResponseApiResponse) {
        // Returns the body as is, which is null for an unsuccessful response.
        return telvoTecResponseApiResponse.body;
    }

    public MutableLiveData<Resource<ResultType>> asLiveData() {
        return result;
    }
}
