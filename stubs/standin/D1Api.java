package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the D1 service the D1 SDK's Core session (util.client.session.SessionClient) logs in
 * to, under {@code /d1/} (the D1 service URL the issuer configuration hands to D1Task is
 * {@code http://127.0.0.1:<port>/d1}): {@code POST /d1/session} with the issuer's login payload
 * (header X-Issuer-ID) opens a session and answers its token, {@code DELETE /d1/session} (header
 * Authorization: Bearer token) ends it. A payload logs in only when the issuer allowed it
 * ({@link #allowLogin}), once. Sessions are kept in memory. The requests inside a session and the
 * digital card (token) service are not served: their paths, keys and key algorithm are hidden in
 * the SDK, so the client cannot build them.
 */
public final class D1Api {

    /** issuer id -> login payloads it issued and that were not used yet */
    private static final Map<String, Set<String>> PAYLOADS = new ConcurrentHashMap<>();
    /** session token -> issuer id */
    private static final Map<String, String> SESSIONS = new ConcurrentHashMap<>();

    private D1Api() {
    }

    static void register(HttpServer server) {
        server.createContext("/d1/session", D1Api::handle);
    }

    /** The issuer hands the cardholder a login payload (its token for the D1 service). */
    public static void allowLogin(String issuerId, String payload) {
        PAYLOADS.computeIfAbsent(issuerId, id -> ConcurrentHashMap.newKeySet()).add(payload);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try (exchange) {
            if (!"/d1/session".equals(exchange.getRequestURI().getPath())) {
                send(exchange, 404, null);
                return;
            }
            switch (exchange.getRequestMethod()) {
                case "POST" -> login(exchange);
                case "DELETE" -> logout(exchange);
                default -> send(exchange, 405, null);
            }
        }
    }

    private static void login(HttpExchange exchange) throws IOException {
        String issuerId = exchange.getRequestHeaders().getFirst("X-Issuer-ID");
        String payload = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Set<String> issued = issuerId == null ? null : PAYLOADS.get(issuerId);
        if (issued == null || !issued.remove(payload)) {
            send(exchange, 401, null);
            return;
        }
        String token = UUID.randomUUID().toString();
        SESSIONS.put(token, issuerId);
        send(exchange, 200, "{\"token\":\"" + token + "\"}");
    }

    private static void logout(HttpExchange exchange) throws IOException {
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        if (authorization == null || !authorization.startsWith("Bearer ")
                || SESSIONS.remove(authorization.substring(7)) == null) {
            send(exchange, 401, null);
            return;
        }
        send(exchange, 204, null);
    }

    private static void send(HttpExchange exchange, int status, String json) throws IOException {
        if (json == null) {
            exchange.sendResponseHeaders(status, -1);
            return;
        }
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
