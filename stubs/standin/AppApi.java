package standin;

import android.content.Context;

import com.fenrozo.cbc.authenticator.BuildConfig;
import com.fenrozo.common.ecdsa.AES256;
import com.fenrozo.common.helper.host.DynamicHost;
import com.fenrozo.common.helper.host.HostUtil;
import com.fenrozo.common.helper.host.HyperpayHost;
import com.fenrozo.common.storage.JPrefence;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the app's backend, on the stand-in server: POST {@code /openapi/card/app/...}
 * ({@code version/manager}, {@code privacy/info}, {@code 3ds/detail}, {@code access/token}) with the
 * {@code encrypted_content} envelope of the app's own AES256, answered {@code {code, msg, data}} with
 * data encrypted the same way ("00000" on success), texts in the language of the {@code lang} header;
 * GET the backup-host list (encrypted, at the oss path {@link #storeHost} stores) and
 * {@code check.html}. Repeated slashes in a path are merged, as a web server does (the backup hosts end
 * with "/" and the app appends "/openapi/...").
 * <p>
 * It keeps cards and 3-D Secure transactions, in memory, by QR text: {@code CipherKey_<id>_1} a
 * virtual card (number, CVV, expiry), {@code _2} a physical card (PIN), {@code _3} a pending
 * transaction of a card. Each card is issued in the card API ({@link CardApi#issueCard}) under its
 * cardholder; {@code /access/token} hands out that cardholder's card API tokens (type 1 to find the
 * card, 2 single-use for its data or a payment decision, 3 to register the device with the OOB API),
 * and {@code /3ds/detail} reports the decision the OOB API holds. A few are seeded at start
 * ({@link #seededCodes}).
 */
public final class AppApi {

    private static final String PREFIX = "/openapi/card/app/";
    private static final SecureRandom RANDOM = new SecureRandom();
    /** the app registered with the OOB service */
    private static final String APPLICATION_ID = "app_" + UUID.randomUUID().toString().replace("-", "");

    /** QR text -> Card or Transaction */
    private static final Map<String, Object> CODES = new ConcurrentHashMap<>();
    private static final List<String> SEEDED = new ArrayList<>();
    private static volatile String publishedVersion = BuildConfig.VERSION_NAME;

    private AppApi() {
    }

    private static final class Card {
        final String id = newId();
        final int type;
        final String cardholderId = "crh_" + newId();
        final String number = cardNumber();
        final String appCardId;
        final String countryCode;
        final String countryShort;
        final String phone;

        Card(int type, String countryCode, String countryShort, String phone) {
            this.type = type;
            this.countryCode = countryCode;
            this.countryShort = countryShort;
            this.phone = phone;
            YearMonth expiry = YearMonth.now().plusYears(3);
            appCardId = CardApi.issueCard(cardholderId, number, digits(3), digits(4),
                    expiry.getMonthValue(), expiry.getYear());
        }

        String masked() {
            return number.substring(0, 4) + " **** **** " + number.substring(12);
        }
    }

    private static final class Transaction {
        final String id = newId();
        final Card card;
        final String acsTransactionId = UUID.randomUUID().toString();
        final String orderNo = "ORD" + digits(12);
        final String authId = digits(6);
        final String merchant;
        final BigDecimal amount;
        final BigDecimal fee;
        final String created = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());

        Transaction(Card card, String merchant, String amount, String fee) {
            this.card = card;
            this.merchant = merchant;
            this.amount = new BigDecimal(amount);
            this.fee = new BigDecimal(fee);
        }
    }

    static synchronized void register(HttpServer server) {
        if (SEEDED.isEmpty()) {
            String virtual = addCard(1);
            SEEDED.add(virtual);
            SEEDED.add(addCard(2));
            SEEDED.add(addTransaction(virtual, "Librairie du Port, Marseille", "42.90", "0.43"));
        }
        server.createContext("/", AppApi::handle);
    }

    /** The QR texts of the cards and transaction seeded at start. */
    public static List<String> seededCodes() {
        return List.copyOf(SEEDED);
    }

    /** A new card, 1 virtual (in France) or 2 physical (in Britain); returns its QR text. */
    public static String addCard(int type) {
        Card card = type == 1 ? new Card(1, "+33", "FR", "6" + digits(8)) : new Card(2, "+44", "GB", "7" + digits(9));
        String code = "CipherKey_" + card.id + "_" + type;
        CODES.put(code, card);
        return code;
    }

    /** A pending 3-D Secure payment on the card of that QR text; returns the transaction's QR text. */
    public static String addTransaction(String cardCode, String merchant, String amount, String fee) {
        Transaction transaction = new Transaction((Card) CODES.get(cardCode), merchant, amount, fee);
        String code = "CipherKey_" + transaction.id + "_3";
        CODES.put(code, transaction);
        return code;
    }

    /** The issuer revokes the card (reported lost): the card API refuses its data from then on. */
    public static void revokeCard(String cardCode) {
        CardApi.revoke(((Card) CODES.get(cardCode)).appCardId);
    }

    /** ACCEPTED or DECLINED as the OOB API holds it for the transaction of that QR text, else null. */
    public static String decision(String transactionCode) {
        Transaction transaction = (Transaction) CODES.get(transactionCode);
        return OobApi.decision(transaction.card.appCardId, transaction.acsTransactionId);
    }

    /** The version the store publishes (/version/manager); the app's own one unless set. */
    public static void setPublishedVersion(String version) {
        publishedVersion = version == null ? BuildConfig.VERSION_NAME : version;
    }

    /**
     * Stores the stand-in as the app's host, as a phone that already chose it keeps it: the host
     * preference DynamicHost reads at start (the formal environment's).
     */
    public static void storeHost(Context context, HttpServer server) {
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        HyperpayHost host = new HyperpayHost();
        host.setOss(base + "/oss/pro_env.json");
        host.setOffChainHttp(base);
        JPrefence.getInstance().init(context);
        JPrefence.getInstance().setObject(DynamicHost.KEY_HOST + HostUtil.RELEASE_TYPE.FORMAL, host);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try (exchange) {
            // "//openapi/..." arrives parsed as authority "openapi" and path "/card/...": joined again
            URI uri = exchange.getRequestURI();
            String path = ("/" + (uri.getAuthority() == null ? "" : uri.getAuthority()) + uri.getPath()).replaceAll("/{2,}", "/");
            String base = "http://127.0.0.1:" + exchange.getHttpContext().getServer().getAddress().getPort();
            boolean get = "GET".equals(exchange.getRequestMethod());
            if (get && path.startsWith("/oss/") && path.endsWith(".json")) {
                JsonObject offchain = new JsonObject();
                JsonArray http = new JsonArray();
                http.add(base + "/");
                offchain.add("http", http);
                JsonObject list = new JsonObject();
                list.add("offchain", offchain);
                send(exchange, 200, AES256.AES256Encode(list.toString()));
            } else if (get && path.equals("/check.html")) {
                send(exchange, 200, "1");
            } else if ("POST".equals(exchange.getRequestMethod()) && path.startsWith(PREFIX)) {
                answer(exchange, path.substring(PREFIX.length()));
            } else {
                send(exchange, 404, "");
            }
        }
    }

    private static void answer(HttpExchange exchange, String route) throws IOException {
        boolean zh = "zh-cn".equalsIgnoreCase(exchange.getRequestHeaders().getFirst("lang"));
        boolean android = "Android".equalsIgnoreCase(exchange.getRequestHeaders().getFirst("device"));
        JsonObject params;
        try {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            params = JsonParser.parseString(AES256.AES256Decode(
                    JsonParser.parseString(body).getAsJsonObject().get("encrypted_content").getAsString())).getAsJsonObject();
        } catch (RuntimeException e) {
            reply(exchange, "40000", zh ? "请求无法解析" : "The request could not be read", null);
            return;
        }
        String token = params.has("token") ? params.get("token").getAsString() : "";
        Object entry = CODES.get(token);
        Card card = entry instanceof Transaction ? ((Transaction) entry).card : (Card) entry;
        JsonObject data = new JsonObject();
        switch (route) {
            case "version/manager" -> {
                data.addProperty("version", publishedVersion);
                data.addProperty("forced_update_version", "");
                data.addProperty("reminder_content", zh ? "修复问题，改进卡片显示。" : "Fixes and a clearer card display.");
                data.addProperty("ios_official_signature_package_url", android
                        ? "https://play.google.com/store/apps/details?id=" + BuildConfig.APPLICATION_ID
                        : "https://apps.apple.com/app/cbc-authenticator");
                data.addProperty("version_time", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
            }
            case "privacy/info" -> {
                if (!"0".equals(params.has("privacy_type") ? params.get("privacy_type").getAsString() : null)) {
                    reply(exchange, "40001", zh ? "没有这种协议" : "No such policy", null);
                    return;
                }
                data.addProperty("title", zh ? "隐私政策" : "Privacy Policy");
                data.addProperty("content", zh
                        ? "<h1>隐私政策</h1><p>CBC Authenticator 仅在您查看卡片或确认支付时读取卡片信息，不会保存卡号、CVV 或 PIN。</p>"
                        : "<h1>Privacy Policy</h1><p>CBC Authenticator reads your card data only while you view a card"
                        + " or approve a payment, and never stores the card number, CVV or PIN.</p>");
            }
            case "3ds/detail" -> {
                if (!(entry instanceof Transaction transaction)) {
                    reply(exchange, "40004", zh ? "找不到此二维码的交易" : "No payment to approve for this code", null);
                    return;
                }
                String decision = OobApi.decision(card.appCardId, transaction.acsTransactionId);
                describe(data, card, zh);
                data.addProperty("created_time", transaction.created);
                data.addProperty("updated_time", transaction.created);
                data.addProperty("country_code", "EUR");
                data.addProperty("country_short", "€");
                data.addProperty("order_no", transaction.orderNo);
                data.addProperty("card_acceptor_location_name", transaction.merchant);
                data.addProperty("txn_amount", transaction.amount.toPlainString());
                data.addProperty("fee_amount", transaction.fee.toPlainString());
                data.addProperty("pay_amount", transaction.amount.add(transaction.fee).toPlainString());
                data.addProperty("app3ds_auth_transaction_id", transaction.acsTransactionId);
                data.addProperty("auth_id", transaction.authId);
                data.addProperty("auth_result", decision == null ? "" : decision);
            }
            case "access/token" -> {
                String type = params.has("type") ? params.get("type").getAsString() : "";
                if (card == null) {
                    reply(exchange, "40004", zh ? "无法识别此卡片二维码" : "This card code is not known", null);
                    return;
                }
                if (!type.equals("1") && !type.equals("2") && !type.equals("3")) {
                    reply(exchange, "40001", zh ? "令牌类型错误" : "Unknown token type", null);
                    return;
                }
                describe(data, card, zh);
                data.addProperty("token", CardApi.issueToken(card.cardholderId, type.equals("2")));
                data.addProperty("expires_in_seconds", "3600");
                data.addProperty("app_cardholder_id", card.cardholderId);
                data.addProperty("application_id", APPLICATION_ID);
                data.addProperty("app_card_id", card.appCardId);
                data.addProperty("country_code", card.countryCode);
                data.addProperty("country_short", card.countryShort);
            }
            default -> {
                send(exchange, 404, "");
                return;
            }
        }
        reply(exchange, "00000", zh ? "成功" : "ok", data);
    }

    /** The card fields /access/token and /3ds/detail share. */
    private static void describe(JsonObject data, Card card, boolean zh) {
        data.addProperty("card_id", card.id);
        data.addProperty("card_no", card.masked());
        data.addProperty("card_type_code", card.type);
        data.addProperty("card_type", card.type == 1 ? (zh ? "虚拟卡" : "Virtual card") : (zh ? "实体卡" : "Physical card"));
        data.addProperty("phone", card.phone);
    }

    private static void reply(HttpExchange exchange, String code, String msg, JsonObject data) throws IOException {
        JsonObject body = new JsonObject();
        body.addProperty("code", code);
        body.addProperty("msg", msg);
        body.addProperty("data", data == null ? "" : AES256.AES256Encode(data.toString()));
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        send(exchange, 200, body.toString());
    }

    private static void send(HttpExchange exchange, int status, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    private static String newId() {
        return digits(12);
    }

    private static String digits(int count) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < count; i++) {
            text.append(RANDOM.nextInt(10));
        }
        return text.toString();
    }

    /** A 16-digit Visa number with its Luhn check digit. */
    private static String cardNumber() {
        String body = "4" + digits(14);
        int sum = 0;
        for (int i = 0; i < body.length(); i++) {
            int digit = body.charAt(body.length() - 1 - i) - '0';
            if (i % 2 == 0) {
                digit *= 2;
                if (digit > 9) {
                    digit -= 9;
                }
            }
            sum += digit;
        }
        return body + (10 - sum % 10) % 10;
    }
}
