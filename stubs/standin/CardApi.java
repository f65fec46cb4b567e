package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the card issuing API the card SDK (com.garvatro.cardnetwork) calls, under
 * {@code /cardnetwork/} (the SDK's base URL, set with the system property
 * {@code cardnetwork.baseUrl=http://127.0.0.1:<port>/cardnetwork/}): the cardholder's cards, their
 * activation, suspension and revocation, and their number, security code and PIN.
 * <p>
 * Cards and tokens are kept in memory. {@link #issueCard} creates a card (inactive) and
 * {@link #issueToken} a bearer token (a JWT signed with this stand-in's key) for a cardholder; every
 * request must carry a valid token of the card's cardholder, and the secure fields need a single-use
 * token, which they use up. A state change the card's state does not allow is answered with the error
 * fields of the operation response. The secure fields come back as the client decrypts them: the
 * Encryption-Key header is the device's public key (Base64 X.509) encrypted with the service key
 * ({@link #servicePublicKey}, RSA-4096), and the fields are returned as JSON encrypted with the
 * device's key, in lower-case hex; a revoked card's are refused.
 */
public final class CardApi {

    private static final Set<String> SUSPEND_REASONS = Set.of("suspected_lost", "suspected_stolen");
    private static final Set<String> REVOKE_REASONS = Set.of("reported_lost", "reported_stolen");

    /** card id -> card */
    private static final Map<String, Card> CARDS = new ConcurrentHashMap<>();
    /** ids of the single-use tokens already used */
    private static final Set<String> USED_TOKENS = ConcurrentHashMap.newKeySet();
    private static final byte[] TOKEN_KEY = new byte[32];
    private static final SecureRandom RANDOM = new SecureRandom();

    static {
        RANDOM.nextBytes(TOKEN_KEY);
    }

    private CardApi() {
    }

    private static final class Card {
        final String id;
        final String cardholderId;
        final String number;
        final String cvc2;
        final String pin;
        final int expiryMonth;
        final int expiryYear;
        volatile String status = "inactive";

        Card(String id, String cardholderId, String number, String cvc2, String pin, int expiryMonth, int expiryYear) {
            this.id = id;
            this.cardholderId = cardholderId;
            this.number = number;
            this.cvc2 = cvc2;
            this.pin = pin;
            this.expiryMonth = expiryMonth;
            this.expiryYear = expiryYear;
        }
    }

    /** The service key pair, made once per process (RSA-4096 takes a moment). */
    private static final class ServiceKeys {
        static final KeyPair PAIR;

        static {
            try {
                KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
                generator.initialize(4096);
                PAIR = generator.generateKeyPair();
            } catch (GeneralSecurityException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    static void register(HttpServer server) {
        server.createContext("/cardnetwork/", CardApi::handle);
    }

    /** The service's public key, X.509 DER. */
    public static byte[] servicePublicKey() {
        return ServiceKeys.PAIR.getPublic().getEncoded();
    }

    /** Creates an inactive card of the cardholder and returns its id ("crd_" and 26 characters). */
    public static String issueCard(String cardholderId, String number, String cvc2, String pin, int expiryMonth, int expiryYear) {
        String id = "crd_" + (UUID.randomUUID().toString() + UUID.randomUUID()).replace("-", "").substring(0, 26);
        CARDS.put(id, new Card(id, cardholderId, number, cvc2, pin, expiryMonth, expiryYear));
        return id;
    }

    /** The issuer revokes the card (reported lost): its number, security code and PIN are refused. */
    static void revoke(String cardId) {
        CARDS.get(cardId).status = "revoked";
    }

    /** A bearer token of the cardholder; a single-use one opens the secure fields once. */
    public static String issueToken(String cardholderId, boolean singleUse) {
        JsonObject claims = new JsonObject();
        claims.addProperty("cko_cardholder_id", cardholderId);
        claims.addProperty("cko_single_use", singleUse);
        claims.addProperty("jti", UUID.randomUUID().toString());
        String unsigned = base64Url("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8))
                + "." + base64Url(claims.toString().getBytes(StandardCharsets.UTF_8));
        return unsigned + "." + base64Url(sign(unsigned));
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try (exchange) {
            // /cardnetwork/cardholders/{id}/cards or /cardnetwork/cards/{id}/{action}
            String[] parts = exchange.getRequestURI().getPath().split("/");
            if (parts.length != 5) {
                send(exchange, 404, null);
                return;
            }
            JsonObject claims = claims(exchange.getRequestHeaders().getFirst("Authorization"));
            if (claims == null) {
                send(exchange, 401, null);
                return;
            }
            String cardholderId = claims.get("cko_cardholder_id").getAsString();
            if (parts[2].equals("cardholders") && parts[4].equals("cards") && "GET".equals(exchange.getRequestMethod())) {
                if (!parts[3].equals(cardholderId)) {
                    send(exchange, 403, null);
                    return;
                }
                listCards(exchange, cardholderId);
                return;
            }
            Card card = parts[2].equals("cards") ? CARDS.get(parts[3]) : null;
            if (card == null || !card.cardholderId.equals(cardholderId)) {
                send(exchange, 404, null);
                return;
            }
            String method = exchange.getRequestMethod();
            switch (method + " " + parts[4]) {
                case "POST activate" -> changeState(exchange, card, "active", Set.of("inactive", "suspended"), null);
                case "POST suspend" -> changeState(exchange, card, "suspended", Set.of("active"), SUSPEND_REASONS);
                case "POST revoke" -> changeState(exchange, card, "revoked", Set.of("inactive", "active", "suspended"), REVOKE_REASONS);
                case "GET credentials" -> secureFields(exchange, claims, card, credentials(exchange, card));
                case "GET pin" -> secureFields(exchange, claims, card, Map.of("value", card.pin));
                default -> send(exchange, 404, null);
            }
        }
    }

    private static void listCards(HttpExchange exchange, String cardholderId) throws IOException {
        JsonArray cards = new JsonArray();
        for (Card card : CARDS.values()) {
            if (!card.cardholderId.equals(cardholderId)) {
                continue;
            }
            JsonObject json = new JsonObject();
            json.addProperty("cardholder_id", card.cardholderId);
            json.addProperty("id", card.id);
            json.addProperty("last_four", card.number.substring(card.number.length() - 4));
            json.addProperty("expiry_month", card.expiryMonth);
            json.addProperty("expiry_year", card.expiryYear);
            json.addProperty("status", card.status);
            json.addProperty("type", "virtual");
            cards.add(json);
        }
        JsonObject body = new JsonObject();
        body.add("cards", cards);
        send(exchange, 200, body);
    }

    private static void changeState(HttpExchange exchange, Card card, String target, Set<String> from, Set<String> reasons)
            throws IOException {
        JsonObject response = new JsonObject();
        response.addProperty("request_id", UUID.randomUUID().toString());
        List<String> errors = new ArrayList<>();
        if (reasons != null) {
            JsonObject body = readBody(exchange);
            JsonElement reason = body == null ? null : body.get("reason");
            if (reason != null && !reasons.contains(reason.getAsString())) {
                errors.add("reason_invalid");
            }
        }
        synchronized (card) {
            if (errors.isEmpty() && !from.contains(card.status)) {
                errors.add("card_" + card.status);
            }
            if (errors.isEmpty()) {
                card.status = target;
            }
        }
        if (!errors.isEmpty()) {
            JsonArray codes = new JsonArray();
            errors.forEach(codes::add);
            response.addProperty("error_type", "request_invalid");
            response.add("error_codes", codes);
        }
        send(exchange, 200, response);
    }

    /** The fields named by the "credentials" query ("number", "cvc2" or both, comma-separated). */
    private static Map<String, String> credentials(HttpExchange exchange, Card card) {
        String query = exchange.getRequestURI().getRawQuery();
        if (query == null || !query.startsWith("credentials=")) {
            return null;
        }
        Map<String, String> fields = new LinkedHashMap<>();
        for (String name : URLDecoder.decode(query.substring("credentials=".length()), StandardCharsets.UTF_8).split(",")) {
            switch (name.trim()) {
                case "number" -> fields.put("number", card.number);
                case "cvc2" -> fields.put("cvc2", card.cvc2);
                default -> {
                    return null;
                }
            }
        }
        return fields;
    }

    private static void secureFields(HttpExchange exchange, JsonObject claims, Card card, Map<String, String> fields)
            throws IOException {
        if (!claims.has("cko_single_use") || !claims.get("cko_single_use").getAsBoolean()
                || !USED_TOKENS.add(claims.get("jti").getAsString())) {
            send(exchange, 401, null);
            return;
        }
        if (card.status.equals("revoked")) {
            send(exchange, 403, null);
            return;
        }
        if (fields == null) {
            send(exchange, 400, null);
            return;
        }
        PublicKey deviceKey;
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, ServiceKeys.PAIR.getPrivate());
            byte[] keyText = cipher.doFinal(Base64.getDecoder().decode(exchange.getRequestHeaders().getFirst("Encryption-Key")));
            deviceKey = KeyFactory.getInstance("RSA").generatePublic(
                    new X509EncodedKeySpec(Base64.getDecoder().decode(new String(keyText, StandardCharsets.US_ASCII))));
        } catch (GeneralSecurityException | IllegalArgumentException | NullPointerException e) {
            send(exchange, 400, null);
            return;
        }
        JsonObject plain = new JsonObject();
        fields.forEach(plain::addProperty);
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, deviceKey);
            JsonObject body = new JsonObject();
            body.addProperty("encrypted_block",
                    HexFormat.of().formatHex(cipher.doFinal(plain.toString().getBytes(StandardCharsets.US_ASCII))));
            send(exchange, 200, body);
        } catch (GeneralSecurityException e) {
            send(exchange, 500, null);
        }
    }

    /** The token's claims when it is a JWT this stand-in signed, else null. */
    private static JsonObject claims(String authorization) {
        if (authorization == null || !authorization.startsWith("Bearer ")) {
            return null;
        }
        String[] parts = authorization.substring(7).split("\\.");
        if (parts.length != 3) {
            return null;
        }
        try {
            byte[] signature = Base64.getUrlDecoder().decode(parts[2]);
            if (!MessageDigest.isEqual(signature, sign(parts[0] + "." + parts[1]))) {
                return null;
            }
            JsonObject claims = JsonParser.parseString(
                    new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8)).getAsJsonObject();
            return claims.has("cko_cardholder_id") && claims.has("jti") ? claims : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static byte[] sign(String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(TOKEN_KEY, "HmacSHA256"));
            return mac.doFinal(text.getBytes(StandardCharsets.US_ASCII));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String base64Url(byte[] bytes) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }

    private static JsonObject readBody(HttpExchange exchange) throws IOException {
        try (InputStreamReader reader = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
            JsonElement body = JsonParser.parseReader(reader);
            return body.isJsonObject() ? body.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static void send(HttpExchange exchange, int status, JsonObject body) throws IOException {
        byte[] bytes = body == null ? new byte[0] : body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
    }
}
