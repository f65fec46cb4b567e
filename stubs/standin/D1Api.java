package standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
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
 * Stand-in for the D1 service the D1 SDK's Core session (util.client.session.SessionClient) talks
 * to, under {@code /d1/} (the D1 service URL the issuer configuration hands to D1Task is
 * {@code http://127.0.0.1:<port>/d1}): {@code POST /d1/session} with the issuer's login payload
 * (header X-Issuer-ID) opens a session and answers its token, {@code POST /d1/session/request}
 * (header Authorization: Bearer token) runs one card command of the session (JSON
 * {@code {"operation", "cardId", ...}}, as util.card.registry.CardAuthHelper sends it),
 * {@code DELETE /d1/session} ends it. A payload logs in only when the issuer allowed it
 * ({@link #allowLogin}), once; the issuer's cards are set up with {@link #addCard}. Kept in memory.
 * Served commands: virtualCard (the card's details) and activationMethod (how its physical card is
 * activated). The others carry secrets the client can't get past its hidden strings with (card
 * data encrypted for the OEM wallet, PIN keys, activation values wiped through a decoder that fails),
 * and the digital card (token) service's paths, keys and pinned hosts are hidden in the SDK: not
 * served.
 */
public final class D1Api {

    /** issuer id -> login payloads it issued and that were not used yet */
    private static final Map<String, Set<String>> PAYLOADS = new ConcurrentHashMap<>();
    /** session token -> issuer id */
    private static final Map<String, String> SESSIONS = new ConcurrentHashMap<>();
    /** issuer id + " " + card id -> the card's details */
    private static final Map<String, JsonObject> CARDS = new ConcurrentHashMap<>();

    private D1Api() {
    }

    static void register(HttpServer server) {
        server.createContext("/d1/session", D1Api::handle);
    }

    /** The issuer hands the cardholder a login payload (its token for the D1 service). */
    public static void allowLogin(String issuerId, String payload) {
        PAYLOADS.computeIfAbsent(issuerId, id -> ConcurrentHashMap.newKeySet()).add(payload);
    }

    /**
     * The issuer's card the cardholder's session can read; activationMethod is what activates the
     * physical card (PAN_LAST_DIGITS, BITMAP or TOKEN_LAST_DIGITS).
     */
    public static void addCard(String issuerId, String cardId, String pan, String expiryDate, String cvv,
                               String cardHolderName, String activationMethod) {
        JsonObject card = new JsonObject();
        card.addProperty("activationMethod", activationMethod);
        card.addProperty("pan", pan);
        card.addProperty("expiryDate", expiryDate);
        card.addProperty("cvv", cvv);
        card.addProperty("cardHolderName", cardHolderName);
        CARDS.put(issuerId + " " + cardId, card);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try (exchange) {
            if ("/d1/session/request".equals(exchange.getRequestURI().getPath())
                    && "POST".equals(exchange.getRequestMethod())) {
                command(exchange);
                return;
            }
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

    private static void command(HttpExchange exchange) throws IOException {
        String issuerId = SESSIONS.get(bearer(exchange));
        if (issuerId == null) {
            send(exchange, 401, null);
            return;
        }
        JsonObject command;
        try {
            command = JsonParser.parseString(new String(exchange.getRequestBody().readAllBytes(),
                    StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (JsonParseException | IllegalStateException e) {
            send(exchange, 400, null);
            return;
        }
        if (!command.has("operation") || !command.has("cardId")) {
            send(exchange, 400, null);
            return;
        }
        JsonObject card = CARDS.get(issuerId + " " + command.get("cardId").getAsString());
        if (card == null) {
            send(exchange, 404, null);
            return;
        }
        JsonObject answer = new JsonObject();
        switch (command.get("operation").getAsString()) {
            case "virtualCard" -> {
                for (String field : new String[] {"pan", "expiryDate", "cvv", "cardHolderName"}) {
                    answer.add(field, card.get(field));
                }
            }
            case "activationMethod" -> answer.add("authMethod", card.get("activationMethod"));
            default -> {
                send(exchange, 400, null);
                return;
            }
        }
        send(exchange, 200, answer.toString());
    }

    private static void logout(HttpExchange exchange) throws IOException {
        if (SESSIONS.remove(bearer(exchange)) == null) {
            send(exchange, 401, null);
            return;
        }
        send(exchange, 204, null);
    }

    private static String bearer(HttpExchange exchange) {
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        return authorization != null && authorization.startsWith("Bearer ") ? authorization.substring(7) : "";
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
