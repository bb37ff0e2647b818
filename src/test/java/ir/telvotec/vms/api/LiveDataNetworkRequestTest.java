/*
 * Drives a LiveDataNetworkRequest subclass end to end against a MockWebServer. Its LiveData first
 * publishes a loading Resource. After the Retrofit call replies, it publishes either a success
 * holding the saved and loaded data, or an error with the server's envelope message and status
 * code. Each test observes forever and runs the main looper until two values arrive.
 */
package ir.telvotec.vms.api;

import static org.junit.Assert.assertEquals;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import ir.telvotec.vms.AppExecutors;
import ir.telvotec.vms.MainLooper;
import ir.telvotec.vms.api.response.TelvoTecResponse;
import ir.telvotec.vms.model.Resource;

import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;

@RunWith(RobolectricTestRunner.class)
public class LiveDataNetworkRequestTest {

    /**
     * A one-call Retrofit interface whose reply is wrapped in the app's TelvoTecResponse envelope.
     */
    interface MenuService {
        @GET("mobile/dish")
        Call<TelvoTecResponse<String>> dish();
    }

    /** A caller of the app: fetches a dish name, saves it and shows it in capitals. */
    static class DishRequest extends LiveDataNetworkRequest<String, String> {
        /**
         * Static so run() can point them at each test's server and read back what was saved, since
         * the request's constructor takes no arguments.
         */
        static MenuService service;
        static String saved;

        DishRequest() {
            // Each request gets a new AppExecutors and so its own single-thread diskIO executor.
            super(new AppExecutors());
        }

        @Override
        public void saveCallResult(@NonNull String item) {
            saved = item;
        }

        @NonNull
        @Override
        public LiveData<ApiResponse<TelvoTecResponse<String>>> createCall() {
            MutableLiveData<ApiResponse<TelvoTecResponse<String>>> reply = new MutableLiveData<>();
            // postValue is used because the callback may not arrive on the main thread; the value
            // reaches observers only when the main looper runs.
            service.dish().enqueue(new Callback<TelvoTecResponse<String>>() {
                @Override
                public void onResponse(@NonNull Call<TelvoTecResponse<String>> call, @NonNull Response<TelvoTecResponse<String>> response) {
                    reply.postValue(new ApiResponse<>(response));
                }

                @Override
                public void onFailure(@NonNull Call<TelvoTecResponse<String>> call, @NonNull Throwable t) {
                    // Network failures also become an ApiResponse, so the request reports them as
                    // an error instead of throwing.
                    reply.postValue(new ApiResponse<>(t));
                }
            });
            return reply;
        }

        @NonNull
        @Override
        public String loadData(@NonNull String data) {
            // Upper-casing makes it visible in the result that the published data went through
            // loadData rather than coming straight from the reply.
            return data.toUpperCase();
        }
    }

    final MockWebServer server = new MockWebServer();

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Enqueues one reply, builds a service for this test's server and returns what the observer
     * saw: the loading state, then the final one.
     */
    List<Resource<String>> run(MockResponse reply) throws Exception {
        server.enqueue(reply);
        DishRequest.service = new Retrofit.Builder().baseUrl(server.url("/"))
                .addConverterFactory(GsonConverterFactory.create()).build().create(MenuService.class);
        List<Resource<String>> seen = new ArrayList<>();
        // observeForever needs no lifecycle owner; each value published on the main thread is
        // added to seen in order.
        new DishRequest().asLiveData().observeForever(seen::add);
        MainLooper.idleUntil(() -> seen.size() == 2);
        return seen;
    }

    @Test
    public void publishesLoadingThenTheSavedAndLoadedData() throws Exception {
        List<Resource<String>> seen = run(new MockResponse().setBody("{\"data\":\"kebab\"}"));
        assertEquals(3, seen.get(0).status);
        assertEquals(1, seen.get(1).status);
        assertEquals("KEBAB", seen.get(1).data);
        // The saved value is the raw one from the reply, while the published value is loadData's
        // upper-cased form.
        assertEquals("kebab", DishRequest.saved);
    }

    @Test
    public void publishesLoadingThenTheServersErrorAndCode() throws Exception {
        // A 403 with an envelope body gives an error carrying the envelope's message and the HTTP
        // code 403.
        List<Resource<String>> seen = run(new MockResponse().setResponseCode(403).setBody("{\"message\":\"closed\"}"));
        assertEquals(3, seen.get(0).status);
        assertEquals(2, seen.get(1).status);
        assertEquals("closed", seen.get(1).getMessage(null));
        assertEquals(403, seen.get(1).code);
    }
}
