/*
 * Runs AccessTokenInterceptor, AccessTokenAuthenticator and AccessTokenProvider together in one
 * OkHttpClient against a MockWebServer that serves both the API and the token endpoint. Each test
 * queues replies in the order the client will ask for them and makes GETs. It then reads the
 * recorded requests back in that order, checking the headers, the refresh body and what
 * UserManager stored.
 */
package ir.telvotec.vms.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import dagger.internal.DoubleCheck;

import ir.telvotec.vms.api.managers.UserManager;
import ir.telvotec.vms.psa.model.HeimdallEndpoint;
import ir.telvotec.vms.repository.ConfigRepository;

import java.util.List;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

@RunWith(RobolectricTestRunner.class)
public class AccessTokenTest {

    final MockWebServer server = new MockWebServer();
    SharedPreferences preferences;
    UserManager userManager;
    OkHttpClient client;

    /** Wires the classes through their Dagger factories, the provider in Singleton scope. */
    @Before
    public void setUp() {
        // One preferences file backs UserManager, ConfigRepository and the interceptor's Host
        // lookup, so tokens written by a refresh are the ones the next request reads.
        preferences = RuntimeEnvironment.getApplication().getSharedPreferences("session", Context.MODE_PRIVATE);
        userManager = new UserManager(preferences);
        userManager.setAccessToken("old-token");
        userManager.setRefreshToken("refresh-1");
        ConfigRepository configRepository = new ConfigRepository(preferences);
        // The endpoint path is relative, so Retrofit resolves it against the server's base URL to
        // /auth/token, as the refresh test checks.
        configRepository.setHeimdallEndpoint(new HeimdallEndpoint("auth/token", "refresh_token", List.of("vms"), "vms-app", "s3cret"));

        RxAuthenticationNetworkService authentication = new Retrofit.Builder().baseUrl(server.url("/"))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build().create(RxAuthenticationNetworkService.class);
        // DoubleCheck creates the provider once, so the interceptor and the authenticator share
        // one AccessTokenProvider and one lock on refreshToken.
        Provider<AccessTokenProvider> tokenProvider = DoubleCheck.provider(AccessTokenProvider_Factory.create(
                () -> userManager, () -> authentication, () -> configRepository));
        // The refresh goes through Retrofit's own default client, not this one, so the refresh
        // POST carries no Bearer header and a failed refresh is never itself authenticated.
        client = new OkHttpClient.Builder()
                .addInterceptor(AccessTokenInterceptor_Factory.create(tokenProvider, () -> preferences).get())
                .authenticator(AccessTokenAuthenticator_Factory.create(tokenProvider).get())
                .build();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Executes one GET synchronously and closes the reply, returning the final status code after
     * any retry.
     */
    int get() throws Exception {
        try (Response response = client.newCall(new Request.Builder().url(server.url("/mobile/orders")).build()).execute()) {
            return response.code();
        }
    }

    @Test
    public void everyRequestCarriesTheTokenAndTheDebugHost() throws Exception {
        server.enqueue(new MockResponse());
        server.enqueue(new MockResponse());
        get();
        // The Host override is stored only when logging is enabled, so the flag is set first. The
        // earlier request therefore carried OkHttp's default Host of server host:port.
        RuntimeEnvironment.getApplication().getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        ApiConstants.setHost(preferences, "debug.foodshop.example");
        get();

        RecordedRequest plain = server.takeRequest();
        assertEquals("Bearer old-token", plain.getHeader("Authorization"));
        assertEquals(server.getHostName() + ":" + server.getPort(), plain.getHeader("Host"));
        RecordedRequest overridden = server.takeRequest();
        assertEquals("Bearer old-token", overridden.getHeader("Authorization"));
        assertEquals("debug.foodshop.example", overridden.getHeader("Host"));
    }

    @Test
    public void a401IsRetriedOnceWithARefreshedToken() throws Exception {
        // Three replies in order: the 401 for the first GET, the token endpoint's reply for the
        // refresh POST, and a 200 for the retried GET.
        server.enqueue(new MockResponse().setResponseCode(401));
        server.enqueue(new MockResponse().setBody("{\"accessToken\":\"new-token\",\"refreshToken\":\"refresh-2\",\"expiresIn\":3600}"));
        server.enqueue(new MockResponse());
        long before = System.currentTimeMillis();

        assertEquals(200, get());
        assertEquals("Bearer old-token", server.takeRequest().getHeader("Authorization"));
        RecordedRequest refresh = server.takeRequest();
        assertEquals("POST", refresh.getMethod());
        assertEquals("/auth/token", refresh.getPath());
        // The refresh body is JSON: grantType and refreshToken at the top level, with the scopes
        // and client credentials nested under data.
        JsonObject body = JsonParser.parseString(refresh.getBody().readUtf8()).getAsJsonObject();
        assertEquals("refresh-1", body.get("refreshToken").getAsString());
        assertEquals("refresh_token", body.get("grantType").getAsString());
        JsonObject data = body.getAsJsonObject("data");
        assertEquals("vms", data.getAsJsonArray("scopes").get(0).getAsString());
        assertEquals("vms-app", data.get("client_id").getAsString());
        assertEquals("s3cret", data.get("client_secret").getAsString());
        assertEquals("Bearer new-token", server.takeRequest().getHeader("Authorization"));

        UserManager stored = new UserManager(preferences);
        assertEquals("new-token", stored.getAccessToken());
        assertEquals("refresh-2", stored.getRefreshToken());
        assertTrue(stored.getLastRefreshToken() >= before);
        // An expiresIn of 3600 seconds adds 3,600,000 ms to the refresh time, which is itself at
        // or after before.
        assertTrue(stored.getAccessTokenExpireTime() >= before + 3600_000);
        assertFalse(stored.getShouldLogout());
    }

    @Test
    public void aFailedRefreshGivesThe401BackAndMarksLogout() throws Exception {
        // The refresh gets a 400, so refreshToken marks logout and returns null. The authenticator
        // then hands back the original 401, and the old token stays stored.
        server.enqueue(new MockResponse().setResponseCode(401));
        server.enqueue(new MockResponse().setResponseCode(400));
        assertEquals(401, get());
        assertTrue(userManager.getShouldLogout());
        assertEquals("old-token", userManager.getAccessToken());
    }

    @Test
    public void aRetryRefusedAgainIsNotRetriedAgain() throws Exception {
        // The retried GET has the first 401 as its prior response, so its own 401 makes
        // authenticate return null at once. That gives three requests in all (GET, refresh, retry)
        // and no second refresh.
        server.enqueue(new MockResponse().setResponseCode(401));
        server.enqueue(new MockResponse().setBody("{\"accessToken\":\"new-token\",\"refreshToken\":\"refresh-2\",\"expiresIn\":60}"));
        server.enqueue(new MockResponse().setResponseCode(401));
        assertEquals(401, get());
        assertEquals(3, server.getRequestCount());
    }
}
