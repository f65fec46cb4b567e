/*
 * Accepts any bearer token that is not blank, without checking it against anything. Enrollment and
 * decision bodies are checked field by field, and a failing request gets a 422 listing every error
 * code at once. A decision is accepted only for a card that was enrolled earlier, and it can be
 * set only once per card and ACS transaction id; a later attempt gets
 * authentication_result_already_set.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the out-of-band 3-D Secure API the OOB SDK (com.garvatro.oob) calls: device enrollment
 * and the cardholder's decision on a payment, under {@code /oob/} (the SDK's base URL, set with the
 * system property {@code oob.baseUrl=http://127.0.0.1:<port>/oob/}). Enrollments and decisions are kept
 * in memory, shared by the servers of the process.
 */
final class OobApi {

    private static final Set<String> LOCALES = Set.of("en-US", "fr-FR");
    private static final Set<String> METHODS = Set.of("OOB_BIOMETRICS", "OOB_LOGIN", "OOB_OTHER");
    private static final Set<String> RESULTS = Set.of("ACCEPTED", "DECLINED");

    /** card id -> enrollment request body */
    private static final Map<String, JsonObject> enrollments = new ConcurrentHashMap<>();
    /** card id + " " + ACS transaction id -> ACCEPTED / DECLINED */
    private static final Map<String, String> decisions = new ConcurrentHashMap<>();

    private OobApi() {
    }

    static void register(HttpServer server) {
        OobApi api = new OobApi();
        server.createContext("/oob/cards/", api::handle);
    }

    /** The decision held for the card's transaction, or null. */
    static String decision(String cardId, String transactionId) {
        return decisions.get(cardId + " " + transactionId);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try (exchange) {
            // /oob/cards/{cardId}/{action}
            String[] parts = exchange.getRequestURI().getPath().split("/");
            if (parts.length != 5) {
                send(exchange, 404, null);
                return;
            }
            if (!"POST".equals(exchange.getRequestMethod())) {
                send(exchange, 405, null);
                return;
            }
            String authorization = exchange.getRequestHeaders().getFirst("Authorization");
            if (authorization == null || !authorization.startsWith("Bearer ")
                    || authorization.substring(7).isBlank()) {
                send(exchange, 401, null);
                return;
            }
            JsonObject body = readBody(exchange);
            String cardId = parts[3];
            switch (parts[4]) {
                case "3ds-enrollment" -> enroll(exchange, cardId, body);
                case "3ds-authentication-result" -> decide(exchange, cardId, body);
                default -> send(exchange, 404, null);
            }
        }
    }

    private void enroll(HttpExchange exchange, String cardId, JsonObject body) throws IOException {
        List<String> errors = new ArrayList<>();
        if (body == null) {
            errors.add("request_body_invalid");
        } else {
            if (text(object(body, "out_of_band"), "application_id") == null) {
                errors.add("application_id_required");
            }
            if (!LOCALES.contains(String.valueOf(text(body, "locale")))) {
                errors.add("locale_invalid");
            }
            JsonObject phone = object(body, "phone_number");
            if (text(phone, "country_code") == null) {
                errors.add("phone_country_code_required");
            }
            if (text(phone, "number") == null) {
                errors.add("phone_number_required");
            }
        }
        if (!errors.isEmpty()) {
            sendErrors(exchange, errors);
            return;
        }
        enrollments.put(cardId, body);
        JsonObject self = new JsonObject();
        self.addProperty("href", exchange.getRequestURI().getPath());
        JsonObject links = new JsonObject();
        links.add("self", self);
        JsonObject answer = new JsonObject();
        answer.add("_links", links);
        send(exchange, 201, answer);
    }

    private void decide(HttpExchange exchange, String cardId, JsonObject body) throws IOException {
        if (!enrollments.containsKey(cardId)) {
            send(exchange, 404, null);
            return;
        }
        List<String> errors = new ArrayList<>();
        String transactionId = body == null ? null : text(body, "acs_transaction_id");
        String method = body == null ? null : text(body, "authentication_method");
        String result = body == null ? null : text(body, "authentication_result");
        if (transactionId == null) {
            errors.add("acs_transaction_id_required");
        }
        if (!METHODS.contains(String.valueOf(method))) {
            errors.add("authentication_method_invalid");
        }
        if (!RESULTS.contains(String.valueOf(result))) {
            errors.add("authentication_result_invalid");
        }
        if (errors.isEmpty() && decisions.putIfAbsent(cardId + " " + transactionId, result) != null) {
            errors.add("authentication_result_already_set");
        }
        if (!errors.isEmpty()) {
            sendErrors(exchange, errors);
            return;
        }
        send(exchange, 204, null);
    }

    private static JsonObject readBody(HttpExchange exchange) {
        try {
            JsonElement element = JsonParser.parseReader(
                    new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8));
            return element.isJsonObject() ? element.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static JsonObject object(JsonObject parent, String name) {
        JsonElement element = parent == null ? null : parent.get(name);
        return element != null && element.isJsonObject() ? element.getAsJsonObject() : null;
    }

    /** The member's text, or null when it is missing, not a string, or blank. */
    private static String text(JsonObject parent, String name) {
        JsonElement element = parent == null ? null : parent.get(name);
        if (element == null || !element.isJsonPrimitive() || !element.getAsJsonPrimitive().isString()) {
            return null;
        }
        String value = element.getAsString();
        return value.isBlank() ? null : value;
    }

    private static void sendErrors(HttpExchange exchange, List<String> errors) throws IOException {
        JsonObject answer = new JsonObject();
        answer.addProperty("request_id", UUID.randomUUID().toString());
        answer.addProperty("error_type", "request_invalid");
        answer.add("error_codes", new Gson().toJsonTree(errors));
        send(exchange, 422, answer);
    }

    private static void send(HttpExchange exchange, int status, JsonObject body) throws IOException {
        if (body == null) {
            exchange.sendResponseHeaders(status, -1);
            return;
        }
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
