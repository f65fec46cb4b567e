/*
 * Runs a local HttpServer with three handlers and sends EnrollmentRequests through HttpClient. It
 * checks the body and headers the server received, the answer read back, and the error type and
 * status carried by each RequestException. Handlers run on the server's threads and report back
 * through volatile fields. Each test gets a fresh server from start, and stop shuts it down.
 */
package util.h.xy.at;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import util.h.xy.request.EnrollmentRequest;
import util.h.xy.request.HttpResponse;
import util.h.xy.request.RequestException;

/**
 * Gateway calls over HTTP: the request as sent, the response as read, and the failure kinds the request
 * queue retries on.
 */
public class GatewayHttpTest {

    private HttpServer server;
    private String base;
    /**
     * Written by the /ok handler on a server thread and read by the test thread, hence volatile.
     */
    private volatile String receivedBody;
    private volatile String receivedType;

    @Before
    public void start() throws Exception {
        // Port 0 lets the system pick a free port, which is then read back from the server's
        // address to build base.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // /ok records the body and Content-Type, then answers 200 with the body behind an echo:
        // prefix and an exact length.
        server.createContext("/ok", exchange -> {
            receivedBody = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            receivedType = exchange.getRequestHeaders().getFirst("Content-Type");
            byte[] answer = ("echo:" + receivedBody).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.createContext("/cut", exchange -> {
            // A length of 0 makes HttpServer send a chunked body. Throwing after one chunk ends
            // the exchange without the closing chunk, so the client sees an answer cut short.
            exchange.sendResponseHeaders(200, 0);
            exchange.getResponseBody().write("echo:".getBytes(StandardCharsets.UTF_8));
            exchange.getResponseBody().flush();
            throw new IllegalStateException("connection dropped");
        });
        server.createContext("/missing", exchange -> {
            // A length of -1 sends the 404 with no body at all.
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    @Test
    public void postsTheRequestAndReadsTheAnswer() throws Exception {
        EnrollmentRequest request = new EnrollmentRequest("POST", base + "/ok", "{\"a\":1}".getBytes(StandardCharsets.UTF_8))
                .addHeader("Content-Type", "application/json");

        HttpResponse response = HttpClient.getInstance().send(request);

        assertEquals("{\"a\":1}", receivedBody);
        assertEquals("application/json", receivedType);
        assertEquals(200, response.getResponseCode());
        assertArrayEquals("echo:{\"a\":1}".getBytes(StandardCharsets.UTF_8), response.getBody());
    }

    @Test
    public void failuresCarryTheirKind() throws Exception {
        try {
            HttpClient.getInstance().send(new EnrollmentRequest("GET", base + "/missing", null));
            fail("404 accepted");
        } catch (RequestException e) {
            // A 404 comes back as error type 2, with the status kept.
            assertEquals(2, e.getErrorType());
            assertEquals(404, e.getStatusCode());
        }
        // Stopping the server makes the next request fail to connect.
        server.stop(0);
        try {
            HttpClient.getInstance().send(new EnrollmentRequest("GET", base + "/ok", null));
            fail("no server, no failure");
        } catch (RequestException e) {
            // A request that can't connect is error type 4.
            assertEquals(4, e.getErrorType());
        }
    }

    @Test
    public void anAnswerCutShortIsAFailure() {
        try {
            HttpClient.getInstance().send(new EnrollmentRequest("GET", base + "/cut", null));
            fail("cut answer read as complete");
        } catch (RequestException e) {
            // A truncated answer gets the same type 4 as a failed connection instead of counting
            // as a 200.
            assertEquals(4, e.getErrorType());
        }
    }
}
