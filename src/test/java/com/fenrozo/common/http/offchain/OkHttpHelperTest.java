/*
 * Runs OkHttpHelper.post against a local JDK server. The server's handler decrypts the posted
 * encrypted_content with AES256, records the params and the lang header, and replies with a code
 * and a message. When the request had a want param, the reply also carries AES256-encrypted data.
 * setUp first stores a language and a UDID in preferences for the helper to use. post() waits on
 * the main looper until onSuccess or onError sets a field. The tests then assert on those fields
 * and on what the server captured.
 */
package com.fenrozo.common.http.offchain;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fenrozo.common.TestSupport;
import com.fenrozo.common.base.BaseApplication;
import com.fenrozo.common.constant.Constant;
import com.fenrozo.common.ecdsa.AES256;
import com.fenrozo.common.helper.update.VersionBean;
import com.fenrozo.common.http.offchain.callback.OkCallback;
import com.fenrozo.common.storage.JPrefence;
import com.fenrozo.common.util.UdidUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/** The off-chain envelope: encrypted params out, code/msg/encrypted data back, parsed to the bean. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class OkHttpHelperTest {
    private HttpServer server;
    /**
     * Written on the server's thread and read by the test after the looper wait.
     */
    private JSONObject sentParams;
    private String sentLang;

    private String okVersion;
    private String errorCode;
    private String errorMsg;

    @Before
    public void setUp() throws IOException {
        // JPrefence is initialised before the language key is set.
        JPrefence.getInstance().init(RuntimeEnvironment.getApplication());
        JPrefence.getInstance().setProperty(Constant.KEY_LANG, "en");
        // A UDID is saved so the request can carry one. The first test compares the sent value
        // with getOldUDID.
        UdidUtil.saveUdid(RuntimeEnvironment.getApplication());
        server = TestSupport.loopbackServer();
        // Answers the version asked for in "want", or refuses a request without one.
        server.createContext("/openapi/card/app/version/manager", this::answer);
    }

    private void answer(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        // The request body is JSON whose encrypted_content field holds AES256 ciphertext of the
        // params.
        sentParams = JSON.parseObject(AES256.AES256Decode(JSON.parseObject(body).getString("encrypted_content")));
        sentLang = exchange.getRequestHeaders().getFirst("lang");
        JSONObject reply = new JSONObject();
        String want = sentParams.getString("want");
        // Without want, the reply carries code 40001 and no data. The second test expects both
        // passed to onError unchanged.
        if (want == null) {
            reply.put("code", "40001");
            reply.put("msg", "no version asked");
        } else {
            reply.put("code", "00000");
            reply.put("msg", "ok");
            // data is encrypted as well, so the helper must decrypt it before parsing VersionBean.
            // A want of 2.0.1 comes back as version 2.0.1.
            reply.put("data", AES256.AES256Encode("{\"version\":\"" + want + "\"}"));
        }
        byte[] out = reply.toJSONString().getBytes(StandardCharsets.UTF_8);
        // The exact byte length is sent, so this reply is not chunked.
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private void post(boolean withWant) throws InterruptedException {
        // Only /version/manager is passed here. The server context shows the helper puts
        // /openapi/card/app in front of it.
        OkHttpHelper.ParamStep step = OkHttpHelper.post(TestSupport.baseUrl(server), "/version/manager");
        if (withWant) {
            step.addParam("want", "2.0.1");
        }
        step.callback(new OkCallback<VersionBean>() {
            @Override
            public void onSuccess(String message, VersionBean data) {
                okVersion = data.version;
            }

            @Override
            public void onError(String code, String message, Exception e) {
                errorCode = code;
                errorMsg = message;
            }
        });
        TestSupport.idleMainUntil(() -> okVersion != null || errorCode != null);
    }

    @Test
    public void encryptedRequestGetsItsDecryptedBean() throws Exception {
        post(true);

        assertEquals("2.0.1", okVersion);
        // The test never adds udid itself, so this param comes from the helper.
        assertEquals(UdidUtil.getOldUDID(), sentParams.getString("udid"));
        assertEquals("en", sentLang);
    }

    @Test
    public void serverErrorCodeReachesOnErrorWithItsMessage() throws Exception {
        post(false);

        assertEquals("40001", errorCode);
        assertEquals("no version asked", errorMsg);
    }

    @Test
    public void replyCutOffAfterItsHeadersReachesOnError() throws Exception {
        // Chunked headers, then the connection drops before the first chunk: OkHttp's EOFException has no message.
        server.createContext("/openapi/card/app/cut-off", exchange -> {
            // The request is read in full before the headers go back, so the client's send is
            // complete.
            exchange.getRequestBody().readAllBytes();
            exchange.sendResponseHeaders(200, 0);
            throw new IOException("connection dropped");
        });
        OkHttpHelper.post(TestSupport.baseUrl(server), "/cut-off").callback(new OkCallback<VersionBean>() {
            @Override
            public void onSuccess(String message, VersionBean data) {
            }

            @Override
            public void onError(String code, String message, Exception e) {
                errorCode = code;
            }
        });
        TestSupport.idleMainUntil(() -> errorCode != null);

        // The failure still reaches onError with ERROR_REQUEST_FAIL, even though the exception
        // behind it has no message.
        assertEquals(OkCallback.ERROR_REQUEST_FAIL, errorCode);
    }
}
