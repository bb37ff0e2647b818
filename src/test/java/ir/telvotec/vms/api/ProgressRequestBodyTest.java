/*
 * Checks that ProgressRequestBody sends an okio source through OkHttp as the request body and
 * reports progress to its callback as bytes sent against the given total. MockWebServer receives
 * the real request so its size and content type can be checked. A second test makes the source
 * fail partway through and expects writeTo to throw.
 */
package ir.telvotec.vms.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.io.IOException;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;
import okio.ForwardingSource;

import org.junit.Test;

public class ProgressRequestBodyTest {

    @Test
    public void uploadsTheSourceAndReportsTheBytesSent() throws Exception {
        List<String> progress = new ArrayList<>();
        // 5000 zero bytes is not a multiple of 2048, so the last chunk is partial.
        Buffer photo = new Buffer().write(new byte[5000]);
        ProgressRequestBody body = new ProgressRequestBody(MediaType.parse("image/jpeg"),
                (num, total) -> progress.add(num + "/" + total), photo, 5000);

        try (MockWebServer server = new MockWebServer()) {
            server.enqueue(new MockResponse());
            // execute().close() releases the response once the upload has finished.
            new OkHttpClient().newCall(new Request.Builder().url(server.url("/" + ApiConstants.PSA_UPLOAD_PHOTO))
                    .post(body).build()).execute().close();
            // takeRequest returns the request exactly as the server received it.
            RecordedRequest request = server.takeRequest();
            assertEquals(5000, request.getBodySize());
            assertEquals("image/jpeg", request.getHeader("Content-Type"));
        }
        // bytes sent of the total, after each chunk of at most 2048 bytes
        assertEquals(List.of("2048/5000", "4096/5000", "5000/5000"), progress);
    }

    @Test
    public void aFailedReadFailsTheUpload() {
        // Serves the first read from the buffer and throws on every later read, so the failure
        // comes after some bytes were already delivered.
        ForwardingSource failing = new ForwardingSource(new Buffer().write(new byte[5000])) {
            int reads;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                // Pre-increment: the first call sees 1 and reads; the second sees 2 and throws.
                if (++reads > 1) throw new IOException("read failed");
                return super.read(sink, byteCount);
            }
        };
        ProgressRequestBody body = new ProgressRequestBody(MediaType.parse("image/jpeg"), (num, total) -> { }, failing, 5000);
        // writeTo is called directly on an in-memory buffer, with no network; the read error must
        // propagate rather than be swallowed.
        assertThrows(IOException.class, () -> body.writeTo(new Buffer()));
    }
}
