/*
 * Wraps a request body and passes its bytes through a counting sink. After each chunk reaches the
 * real sink, it reports the bytes sent so far, the total, and whether they are equal.
 */
package com.fenrozo.common.http.offchain.progress;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * Wraps a request body and reports the bytes written to the listener as they go out.
 */
public class ProgressRequestBody extends RequestBody {
    private final RequestBody requestBody;
    private final ProgressRequestListener listener;

    public ProgressRequestBody(RequestBody requestBody, ProgressRequestListener listener) {
        this.requestBody = requestBody;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return requestBody.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return requestBody.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // Read once for each writeTo. If the wrapped body gives -1 (length unknown), written never
        // equals total, so done is never reported as true.
        final long total = contentLength();
        BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
            // Starts at 0 for every writeTo call, so a body written a second time, as on a retry,
            // reports its progress from the start again.
            private long written;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                written += byteCount;
                // Runs after the bytes reach the real sink. For example, with total 10 and chunks
                // of 6 and 4, the listener sees (6, 10, false) and then (10, 10, true).
                listener.onRequestProgress(written, total, written == total);
            }
        });
        requestBody.writeTo(counting);
        // Flushing pushes what is left in the counting buffer to the real sink, so the last
        // progress call happens. The wrapper is not closed, because closing it would also close
        // OkHttp's sink.
        counting.flush();
    }
}
