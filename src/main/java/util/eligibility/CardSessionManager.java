/*
 * Turns the mobile gateway's HTTP answers into values. Every reader decodes the body as UTF-8,
 * parses it as a new JSON object and takes one field, the product list or the document list from
 * it, so each call parses again and throws JSONException when the body is not a JSON object. Many
 * public methods only forward to parse (status), build (message) or serializeBody. The writers
 * turn card data into UTF-8 JSON records. The single shared instance also keeps a synchronized set
 * of application/card session keys, which verify checks and storeSession fills.
 */
package util.eligibility;

import com.welrotec.mfs.mwsdk.mobilegateway.enrollment.CardProduct;
import com.welrotec.mfs.mwsdk.mobilegateway.enrollment.PendingCardActivationState;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import util.enrollment.CardProductInfo;
import util.h.xy.request.HttpResponse;

/**
 * Reads the mobile gateway's JSON answers: the request's status, its message and error code, the
 * card data, product list and terms documents; writes the card records kept after provisioning.
 */
public final class CardSessionManager {

    private static final String STATUS = "status";
    private static final String MESSAGE = "message";
    private static final String ERROR_CODE = "errorCode";

    private static final CardSessionManager instance = new CardSessionManager();

    /**
     * Entries are "appName/cardId" strings; the synchronized wrapper lets worker and main threads
     * add and check entries without outside locking.
     */
    private final Set<String> sessions = Collections.synchronizedSet(new HashSet<>());

    private CardSessionManager() {
    }

    public static CardSessionManager getInstance() {
        return instance;
    }

    private static JSONObject json(HttpResponse response) throws JSONException {
        // Nothing is cached, so each accessor parses the body anew.
        return new JSONObject(serializeBody(response));
    }

    private static String serializeBody(HttpResponse response) {
        return new String(response.getBody(), StandardCharsets.UTF_8);
    }

    /** The answer's text. */
    public String serialize(HttpResponse response) {
        return serializeBody(response);
    }

    /** The status of the request the answer reports. */
    public String parse(HttpResponse response) throws JSONException {
        // Gives null, not an empty string, when the answer has no status.
        return json(response).optString(STATUS, null);
    }

    public String toJson(HttpResponse response) throws JSONException {
        return parse(response);
    }

    public String processServerResponse(HttpResponse response) throws JSONException {
        return parse(response);
    }

    public String readStatus(HttpResponse response) throws JSONException {
        return parse(response);
    }

    /** The message the answer carries. */
    public String build(HttpResponse response) throws JSONException {
        return json(response).optString(MESSAGE, null);
    }

    public String toBodyJson(HttpResponse response) throws JSONException {
        return build(response);
    }

    public String extractMessage(HttpResponse response) throws JSONException {
        return build(response);
    }

    public String getErrorDetail(HttpResponse response) throws JSONException {
        return build(response);
    }

    public String getResultMessage(HttpResponse response) throws JSONException {
        return build(response);
    }

    public String readMessage(HttpResponse response) throws JSONException {
        return build(response);
    }

    public String toMessage(HttpResponse response) throws JSONException {
        return build(response);
    }

    public String getErrorMessage(HttpResponse response) throws JSONException {
        return build(response);
    }

    /** The server's error code, empty when the request succeeded. */
    public String getErrorCode(HttpResponse response) throws JSONException {
        // Unlike status and message, a missing code yields "", so callers can test isEmpty without
        // a null check.
        return json(response).optString(ERROR_CODE, "");
    }

    /** The answer's values, by name. */
    public Map<String, String> parseResponse(HttpResponse response) throws JSONException {
        JSONObject object = json(response);
        Map<String, String> values = new HashMap<>();
        for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
            String key = keys.next();
            // Every top-level value becomes text: a number 5 becomes "5", and a nested object
            // becomes its JSON text.
            values.put(key, object.optString(key, null));
        }
        return values;
    }

    public List<CardProduct> parseProducts(HttpResponse response) throws JSONException {
        // A missing or non-array "products" gives an empty list rather than an error, but an
        // element that is not an object throws.
        JSONArray array = json(response).optJSONArray("products");
        List<CardProduct> products = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject item = array.getJSONObject(i);
            products.add(new CardProductInfo(item.optString("productId", null), item.optString("details", null)));
        }
        return products;
    }

    public List<TermsEntry> parseTermsDocuments(byte[] body) throws JSONException {
        // Takes raw bytes instead of an HttpResponse, under the same UTF-8 JSON rules; a missing
        // "documents" array gives an empty list.
        JSONArray array = new JSONObject(new String(body, StandardCharsets.UTF_8)).optJSONArray("documents");
        List<TermsEntry> documents = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject item = array.getJSONObject(i);
            TermsEntry entry = new TermsEntry();
            entry.setFirstValue(item.optString("id", null));
            entry.setSecondValue(item.optString("type", null));
            entry.setThirdValue(item.optString("locale", null));
            String content = item.optString("content", null);
            // Content is kept as UTF-8 bytes; EligibilityService.readTermsContent turns them back
            // into text and falls back to the id when they are null.
            entry.setRawBytes(content != null ? content.getBytes(StandardCharsets.UTF_8) : null);
            documents.add(entry);
        }
        return documents;
    }

    /** The card record kept for an active card: the values the gateway returned. */
    public byte[] serializeCard(Map<String, String> values) {
        return new JSONObject(values).toString().getBytes(StandardCharsets.UTF_8);
    }

    /** The card record kept for a card waiting for its identity verification. */
    public byte[] serializePendingCard(String tokenId, String cardId, PendingCardActivationState state,
                                       String idvMethods, String issuer, String expiry) throws JSONException {
        JSONObject record = new JSONObject();
        record.put("tokenId", tokenId);
        record.put("cardId", cardId);
        // state must be non-null, since name() is called on it; null string fields are left out of
        // the record by put.
        record.put("state", state.name());
        record.put("idvMethods", idvMethods);
        record.put("issuer", issuer);
        record.put("expiry", expiry);
        return record.toString().getBytes(StandardCharsets.UTF_8);
    }

    /** True when no session is kept yet for this application and card. */
    public boolean verify(String appName, String cardId) {
        // Example: appName "wallet" and cardId "c1" check the key "wallet/c1", which stays absent
        // (true) until storeSession adds that same key.
        return !sessions.contains(appName + '/' + cardId);
    }

    public void storeSession(String appName, String cardId) {
        sessions.add(appName + '/' + cardId);
    }
}
