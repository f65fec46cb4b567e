/*
 * Checks that a log saved through HpyLogManager is uploaded and then deleted. setUp starts a local
 * server whose error_log handler decrypts the params and keeps the data array. It also writes the
 * server's URL into the cached config and installs an AppLogHandler. The test saves one log, then
 * runs the main looper until the upload has arrived and the RequestErrorLog box is empty.
 */
package com.fenrozo.common.http.offchain.log;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.fenrozo.common.TestSupport;
import com.fenrozo.common.base.BaseApplication;
import com.fenrozo.common.db.BaseObjectBox;
import com.fenrozo.common.ecdsa.AES256;
import com.fenrozo.common.http.offchain.error.RequestErrorLog;
import com.fenrozo.common.storage.JPrefence;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/** Error logs: built by AppLogHandler, queued in ObjectBox, uploaded to site/error_log, then removed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class AppLogHandlerTest {
    private HttpServer server;
    /**
     * volatile because the server thread writes it while the test thread polls it.
     */
    private volatile JSONArray uploaded;

    @Before
    public void setUp() throws Exception {
        JPrefence.getInstance().init(RuntimeEnvironment.getApplication());
        server = TestSupport.loopbackServer();
        server.createContext("/openapi/card/app/site/error_log", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JSONObject params = JSON.parseObject(AES256.AES256Decode(JSON.parseObject(body).getString("encrypted_content")));
            // The logs arrive as a JSON array string under the data param.
            uploaded = JSON.parseArray(params.getString("data"));
            byte[] out = "{\"code\":\"00000\",\"msg\":\"ok\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        // The log host comes from the cached config.
        JPrefence.getInstance().setProperty("GET_CONFIG", "{\"app_error_log_url\":\"" + TestSupport.baseUrl(server) + "\"}");
        // Installed last, once the server and the cached config are in place.
        HpyLogManager.getInstance().setLogHandler(new AppLogHandler());
    }

    @After
    public void tearDown() {
        // server stays null if setUp failed before creating it.
        if (server != null) {
            server.stop(0);
        }
    }

    @Test
    public void savedLogIsUploadedThenRemoved() throws Exception {
        // The code 502 and its message should appear in the upload as errorCode and errorMsg, and
        // offChain as type "1".
        HpyLogManager.getInstance().saveLog(HpyLogManager.Type.offChain, null, 502, "bad gateway");

        // Waiting for both conditions means the removal is checked only after the upload has been
        // seen.
        TestSupport.idleMainUntil(() -> uploaded != null
                && BaseObjectBox.get().boxFor(RequestErrorLog.class).count() == 0);

        assertEquals(1, uploaded.size());
        JSONObject log = uploaded.getJSONObject(0);
        assertEquals("502", log.getString("errorCode"));
        assertEquals("bad gateway", log.getString("errorMsg"));
        assertEquals("1", log.getString("type"));
        assertEquals(0, BaseObjectBox.get().boxFor(RequestErrorLog.class).count());
    }
}
