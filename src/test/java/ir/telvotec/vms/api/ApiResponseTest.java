/*
 * Checks how ApiResponse wraps a Retrofit reply or a thrown error, and how TelvoTecResponseParser
 * turns an error reply into a Resource. The cases are a success, an error body with text, a blank
 * error body that falls back to the HTTP status message, and a thrown IOException mapped to code
 * 500 with the connection string. The last cases are error bodies with and without the JSON
 * envelope.
 */
package ir.telvotec.vms.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import ir.telvotec.vms.MyApplication;
import ir.telvotec.vms.R;
import ir.telvotec.vms.api.response.TelvoTecResponse;
import ir.telvotec.vms.model.Resource;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.ResponseBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class ApiResponseTest {

    /**
     * Builds an OkHttp reply with a chosen status code and message, so the blank-body case can
     * show the status message being used.
     */
    static okhttp3.Response raw(int code, String message) {
        return new okhttp3.Response.Builder().code(code).message(message).protocol(Protocol.HTTP_1_1)
                .request(new Request.Builder().url("https://foodshop.example/").build()).build();
    }

    @Test
    public void wrapsSuccessErrorBodyStatusMessageAndThrownError() {
        ApiResponse<String> ok = new ApiResponse<>(Response.success("tea"));
        assertTrue(ok.isSuccessful());
        assertEquals("tea", ok.body);
        assertNull(ok.errorMessage);

        ApiResponse<String> withBody = new ApiResponse<>(Response.<String>error(404,
                ResponseBody.create(MediaType.parse("text/plain"), "no such order")));
        assertFalse(withBody.isSuccessful());
        assertEquals(404, withBody.code);
        assertEquals("no such order", withBody.errorMessage);
        assertNull(withBody.body);

        // A body of one space counts as blank, so errorMessage falls back to the raw reply's
        // message.
        ApiResponse<String> blank = new ApiResponse<>(Response.<String>error(
                ResponseBody.create(MediaType.parse("text/plain"), " "), raw(503, "Service Unavailable")));
        assertEquals("Service Unavailable", blank.errorMessage);

        // A thrown error has no HTTP reply; ApiResponse gives it code 500 and the localized
        // checkYourConnection text.
        ApiResponse<String> thrown = new ApiResponse<>(new IOException("timeout"));
        assertEquals(500, thrown.code);
        assertFalse(thrown.isSuccessful());
        assertEquals(MyApplication.applicationContext.getString(R.string.checkYourConnection), thrown.errorMessage);
    }

    @Test
    public void parserTakesTheEnvelopeMessageElseTheErrorText() {
        // The error body is the envelope, so the parser takes its message field instead of the raw
        // text; status 2 means error.
        Resource<String> enveloped = TelvoTecResponseParser.get().parsTelvoTecResponseResult(new ApiResponse<TelvoTecResponse<String>>(
                Response.error(400, ResponseBody.create(null, "{\"message\":\"invalid code\"}"))));
        assertEquals(2, enveloped.status);
        assertEquals("invalid code", enveloped.getMessage(null));
        assertEquals(400, enveloped.code);

        // Plain text cannot be read as the envelope, so Gson throws and the raw error text stays
        // as the message with the reply's code.
        Resource<String> plain = TelvoTecResponseParser.get().parsTelvoTecResponseResult(new ApiResponse<TelvoTecResponse<String>>(
                Response.error(502, ResponseBody.create(null, "Bad gateway"))));
        assertEquals("Bad gateway", plain.getMessage(null));
        assertEquals(502, plain.code);
    }
}
