/*
 * Tests FileDownLoader.downFile against a local JDK HTTP server. Each case starts with a
 * three-byte partial app.apk in the cache directory. Each test registers one /app.apk handler with
 * a chosen status and body. download() then starts the transfer and runs the main looper until the
 * callback sets done or failure. The cases cover a full 200, a 404 and a chunked 200.
 */
package com.fenrozo.common.helper.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.fenrozo.common.TestSupport;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import okhttp3.Call;

/** Resuming a download over a part already on disk, as the server answers the range asked for. */
@RunWith(RobolectricTestRunner.class)
public class FileDownLoaderTest {
    private HttpServer server;
    private File dir;
    /**
     * Set by onSuccess or onFailure. download() waits for either one, so tests read them only
     * after the looper has run the callback.
     */
    private File done;
    private IOException failure;

    @Before
    public void setUp() throws IOException {
        server = TestSupport.loopbackServer();
        dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "apk");
        dir.mkdirs();
        // Three bytes of an earlier, broken-off download.
        Files.write(new File(dir, "app.apk").toPath(), "abc".getBytes(StandardCharsets.US_ASCII));
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private void serve(int status, String body) {
        serve(status, body, body.length());
    }

    /** A length of 0 sends the body chunked, without a content length. */
    private void serve(int status, String body, long length) {
        server.createContext("/app.apk", exchange -> {
            byte[] out = body.getBytes(StandardCharsets.US_ASCII);
            // The JDK server sends a length of 0 as chunked and a positive length as a fixed
            // Content-Length, which is 6 for "abcdef".
            exchange.sendResponseHeaders(status, length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
    }

    private void download() throws InterruptedException {
        FileDownLoader.downFile(TestSupport.baseUrl(server) + "/app.apk", new FileDownLoader.FileCallBack(dir.getPath(), "app.apk") {
            @Override
            public void onSuccess(File file) {
                done = file;
            }

            @Override
            public void onFailure(Call call, IOException e) {
                failure = e;
            }

            @Override
            public void inProgress(float progress, long total) {
            }
        });
        // idleMainUntil gives up after 10 s without throwing, so a timeout shows up as a null done
        // or failure in the assertions.
        TestSupport.idleMainUntil(() -> done != null || failure != null);
    }

    @Test
    public void serverIgnoringTheRangeGivesTheWholeFileOnce() throws Exception {
        // A 200 with the whole body must replace the three stored bytes, not be appended to them.
        // Appending would give abcabcdef.
        serve(200, "abcdef");

        download();

        assertNotNull(done);
        assertEquals("abcdef", new String(Files.readAllBytes(done.toPath()), StandardCharsets.US_ASCII));
    }

    @Test
    public void errorStatusFailsAndLeavesThePartAsItWas() throws Exception {
        // A 404 must reach onFailure and leave the partial file holding abc.
        serve(404, "missing");

        download();

        assertNotNull(failure);
        assertEquals("abc", new String(Files.readAllBytes(new File(dir, "app.apk").toPath()), StandardCharsets.US_ASCII));
    }

    @Test
    public void bodyWithoutContentLengthIsWritten() throws Exception {
        // Length 0 means chunked, so the downloader gets no total size and must still write all
        // six bytes.
        serve(200, "abcdef", 0);

        download();

        assertNotNull(done);
        assertEquals("abcdef", new String(Files.readAllBytes(done.toPath()), StandardCharsets.US_ASCII));
    }
}
