/*
 * OkHttp request body that copies an Okio Source into the request sink in chunks of up to 2048
 * bytes. After each chunk it calls a listener with the bytes sent so far and the declared total.
 * The length given to the constructor is reported as contentLength and is not checked against the
 * source.
 */
package ir.telvotec.vms.api;

import androidx.annotation.NonNull;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.internal.Util;

import okio.BufferedSink;
import okio.Source;

public class ProgressRequestBody extends RequestBody {

    public final MediaType mediaType;

    public final Source source;

    public final ProgressListener listener;

    public final long totalLength;

    public interface ProgressListener {
        void transferred(long num, long total);
    }

    public ProgressRequestBody(@NonNull MediaType mediaType, @NonNull ProgressListener listener, @NonNull Source source, long totalLength) {

        this.mediaType = mediaType;
        this.listener = listener;
        this.source = source;
        this.totalLength = totalLength;
    }

    @Override
    public void writeTo(@NonNull BufferedSink sink) throws IOException {

        try {

            long totalRead = 0;

            try {
                // Reads go straight into the sink's buffer, and flushing after each chunk pushes
                // it onward before progress is reported.
                for(long read; (read = source.read(sink.buffer(), 2048)) != -1;) {

                    totalRead += read;

                    sink.flush();

                    // For a 5000-byte body where each read returns a full chunk, the listener sees
                    // 2048, 4096 and 5000, each time with a total of 5000.
                    listener.transferred(totalRead , contentLength());
                }
            } catch (Exception e) {
                e.printStackTrace();
                throw e;
            }

        } finally {

            // The source is closed whether copying finishes or fails. Any error is printed and
            // rethrown before the source is closed.
            Util.closeQuietly(source);
        }
    }

    @Override
    public MediaType contentType() {

        return mediaType;
    }

    @Override
    public long contentLength() {

        return totalLength;

    }
}
