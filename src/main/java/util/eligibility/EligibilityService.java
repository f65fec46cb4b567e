/*
 * Drives card enrollment with the mobile gateway: eligibility, terms, products and digitization.
 * Each public request wraps its arguments in a task and queues it on one static single-thread
 * worker, so requests from all instances run strictly in order, off the caller's thread. The tasks
 * call back into the helpers here to build JSON POST bodies, to read and write the shared state
 * (session key, device state, product map, terms resources by key) and to report outcomes. Every
 * listener call is posted to the main looper, so listeners never run on the worker. The state
 * fields are volatile or concurrent because the worker writes them and other threads may read
 * them.
 */
package util.eligibility;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.welrotec.mfs.mwsdk.mobilegateway.MGCardEnrollmentService;
import com.welrotec.mfs.mwsdk.mobilegateway.enrollment.EligibilityData;
import com.welrotec.mfs.mwsdk.mobilegateway.enrollment.InputMethod;
import com.welrotec.mfs.mwsdk.mobilegateway.enrollment.InstrumentData;
import com.welrotec.mfs.mwsdk.mobilegateway.enrollment.WalletAccountData;
import com.welrotec.mfs.mwsdk.mobilegateway.listener.CardEligibilityListener;
import com.welrotec.mfs.mwsdk.mobilegateway.listener.MGDigitizationListener;
import com.welrotec.mfs.mwsdk.mobilegateway.listener.ProductListener;
import com.welrotec.mfs.mwsdk.mobilegateway.listener.TermsAndConditionsListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import util.core.sdk.request.EligibilityRequest;
import util.enrollment.IssuerDetails;
import util.enrollment.TermsAndConditionsImpl;
import util.h.xy.codec.TaskExecutor;
import util.h.xy.request.EnrollmentRequest;
import util.h.xy.request.HttpResponse;

/**
 * Card enrollment with the mobile gateway: eligibility check, terms and conditions, product list and
 * digitization. Each request runs as a task on the service's worker; listeners are told on the main
 * thread.
 */
public final class EligibilityService implements MGCardEnrollmentService {

    static final String TAG = EligibilityService.class.getName();

    private static final String POST = "POST";

    /**
     * Shared by all instances, so a request queued behind a slow one waits for it to finish.
     */
    private static final ExecutorService worker = Executors.newSingleThreadExecutor();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Maps termsKey to termsResource from eligibility answers; handleEligibilityResponse fills it,
     * and the terms task reads it through getTermsMap.
     */
    private final Map<String, String> termsMap = new ConcurrentHashMap<>();
    /**
     * Written on the worker and read elsewhere; volatile makes the latest write visible without
     * locking.
     */
    private volatile String sessionKey;
    private volatile String deviceState;
    private volatile Map<Object, Object> productMap;

    // ---- requests (each one a task) ----

    public void checkEligibility(byte[] cardData, InputMethod inputMethod, String token, WalletAccountData accountData,
                                 String extra, CardEligibilityListener listener) {
        // Both checkEligibility forms return at once; the listener is called later on the main
        // thread.
        worker.execute(new EligibilityTask(this, listener, cardData, inputMethod, token, accountData, extra));
    }

    public void checkEligibility(EligibilityData data, InstrumentData instrumentData, CardEligibilityListener listener) {
        worker.execute(new EligibilityCheckTask(this, listener, data, instrumentData));
    }

    public void getTermsAndConditions(String termsKey, TermsAndConditionsListener listener) {
        worker.execute(new TermsFetchTask(this, termsKey, listener));
    }

    public void getProducts(String clientId, String advertisingId, String input, String verifyStatus, ProductListener listener) {
        worker.execute(new ProductFetchTask(this, clientId, advertisingId, input, verifyStatus, listener));
    }

    public void digitize(String tokenId, String requestorId, String deviceId, String panId, String otp,
                         String activationData, byte[] encryptedCard, byte[] publicKey, MGDigitizationListener listener) {
        worker.execute(new ProvisionTask(this, listener, tokenId, requestorId, deviceId, panId, otp, activationData,
                encryptedCard, publicKey));
    }

    // ---- state the tasks share ----

    void setSessionKey(String key) {
        sessionKey = key;
    }

    /** The key of the eligibility request under way. */
    String getGatewayConfig() {
        return sessionKey;
    }

    static void applyDeviceState(EligibilityService service, String state) {
        service.deviceState = state;
    }

    static String getSession(EligibilityService service) {
        return service.sessionKey;
    }

    /** True when the device reported no key of its own. */
    boolean isDeviceSuspicious() {
        // Example: "KEY_PRESENT" gives false and "KEY_ABSENT" gives true; before applyDeviceState
        // has run, the state is null and the result is false.
        return deviceState != null && !deviceState.endsWith("_PRESENT");
    }

    static boolean isSuspicious(EligibilityService service) {
        return service.isDeviceSuspicious();
    }

    Map<Object, Object> getProductMap() {
        return productMap;
    }

    void setProductMap(Map<Object, Object> map) {
        productMap = map;
    }

    static Map<String, String> getTermsMap(EligibilityService service) {
        return service.termsMap;
    }

    /** True while a card digitized earlier still waits for its identity verification. */
    static boolean isProvisioningActive(EligibilityService service) {
        // False when TaskExecutor has no context yet; otherwise true exactly while ContextHelper
        // still holds a card id, which its reset clears.
        Context context = TaskExecutor.getInstance().getContext();
        return context != null && ContextHelper.getInstance(context).getCardId() != null;
    }

    static void storeCardId(EligibilityService service, ContextHelper helper, byte[] digitalCardId) {
        helper.setCardId(digitalCardId);
    }

    /** The value the gateway sent for this device (Base64 of its bytes). */
    static String decryptValue(EligibilityService service, String value) {
        // Decodes the Base64, then maps each byte to the char with the same code (0–255) under
        // ISO-8859-1, so no byte sequence fails; for example, bytes 0x41 0x42 give "AB". Malformed
        // Base64 throws IllegalArgumentException.
        return new String(android.util.Base64.decode(value, android.util.Base64.NO_WRAP), StandardCharsets.ISO_8859_1);
    }

    static String readTermsContent(EligibilityService service, TermsEntry document) {
        // Uses the document's UTF-8 content when present, else its first value, the "id" that
        // parseTermsDocuments stored.
        return document.getRawBytes() != null ? new String(document.getRawBytes(), StandardCharsets.UTF_8)
                : document.getFirstValue();
    }

    // ---- requests ----

    private static EnrollmentRequest post(String url, JSONObject body) {
        // Every gateway request built here is a POST of a UTF-8 JSON body.
        return new EnrollmentRequest(POST, url, body.toString().getBytes(StandardCharsets.UTF_8));
    }

    EnrollmentRequest buildEnrollmentRequest(String key, byte[] cardData, InputMethod inputMethod, String token,
                                             String url, String deviceId, String nonce, String secret,
                                             WalletAccountData accountData, String extra) throws JSONException {
        JSONObject body = new JSONObject();
        body.put("key", key);
        // cardData is encoded with no null check, so it must be non-null; the other null fields
        // are dropped from the body by put.
        body.put("cardData", android.util.Base64.encodeToString(cardData, android.util.Base64.NO_WRAP));
        body.put("inputMethod", inputMethod != null ? inputMethod.name() : null);
        body.put("token", token);
        body.put("deviceId", deviceId);
        body.put("nonce", nonce);
        body.put("secret", secret);
        // Account, eligibility and instrument data go as their toString text, not as nested JSON.
        body.put("account", accountData != null ? String.valueOf(accountData) : null);
        body.put("extra", extra);
        return post(url, body);
    }

    static EnrollmentRequest buildRequest(EligibilityService service, String session, EligibilityData data,
                                          InstrumentData instrumentData, String url, String deviceInfo, String key,
                                          String extra) throws JSONException {
        JSONObject body = new JSONObject();
        body.put("session", session);
        body.put("eligibility", data != null ? String.valueOf(data) : null);
        body.put("instrument", instrumentData != null ? String.valueOf(instrumentData) : null);
        body.put("deviceInfo", deviceInfo);
        body.put("key", key);
        body.put("extra", extra);
        return post(url, body);
    }

    EnrollmentRequest buildRequest(String url, String signature, String nonce, String clientId, String advertisingId,
                                   String input, String verifyStatus) throws JSONException {
        JSONObject body = new JSONObject();
        body.put("signature", signature);
        body.put("nonce", nonce);
        body.put("clientId", clientId);
        body.put("advertisingId", advertisingId);
        body.put("input", input);
        body.put("verifyStatus", verifyStatus);
        return post(url, body);
    }

    static EnrollmentRequest buildEnrollmentRequest(EligibilityService service, String url, String key,
                                                    String termsResource) throws JSONException {
        JSONObject body = new JSONObject();
        body.put("key", key);
        body.put("resource", termsResource);
        return post(url, body);
    }

    static EligibilityRequest buildEligibilityRequest(EligibilityService service, String tokenId, String requestorId,
                                                      String deviceId, String panId, String otp, String activationData,
                                                      byte[] encryptedCard, byte[] publicKey, String url,
                                                      String activationCode, String issuerCerts, String device,
                                                      String certs) throws JSONException {
        JSONObject body = new JSONObject();
        body.put("tokenId", tokenId);
        body.put("requestorId", requestorId);
        body.put("deviceId", deviceId);
        body.put("panId", panId);
        body.put("otp", otp);
        body.put("activationData", activationData);
        // Both byte arrays go as single-line Base64; a null array leaves its key out.
        body.put("card", encryptedCard != null ? android.util.Base64.encodeToString(encryptedCard, android.util.Base64.NO_WRAP) : null);
        body.put("publicKey", publicKey != null ? android.util.Base64.encodeToString(publicKey, android.util.Base64.NO_WRAP) : null);
        body.put("activationCode", activationCode);
        body.put("issuerCerts", issuerCerts);
        body.put("device", device);
        body.put("certs", certs);
        // Unlike the other builders, this one yields an EligibilityRequest rather than an
        // EnrollmentRequest.
        return new EligibilityRequest(POST, url, body.toString().getBytes(StandardCharsets.UTF_8));
    }

    // ---- answers ----

    /** An accepted eligibility check: its terms (kept under their key) and the issuer go to the listener. */
    void handleEligibilityResponse(HttpResponse response, CardEligibilityListener listener) throws JSONException {
        JSONObject answer = new JSONObject(new String(response.getBody(), StandardCharsets.UTF_8));
        String termsKey = answer.optString("termsKey", null);
        String termsResource = answer.optString("termsResource", null);
        // Both fields must be present for the resource to be kept; a later answer with the same
        // key replaces the earlier resource.
        if (termsKey != null && termsResource != null) {
            termsMap.put(termsKey, termsResource);
        }
        TermsAndConditionsImpl terms = new TermsAndConditionsImpl();
        // Missing terms become an empty byte array rather than null.
        terms.setTerms(answer.optString("terms", "").getBytes(StandardCharsets.UTF_8));
        IssuerDetails issuer = new IssuerDetails();
        JSONObject issuerJson = answer.optJSONObject("issuer");
        // Without an "issuer" object, the issuer details stay unset.
        if (issuerJson != null) {
            issuer.setName(issuerJson.optString("name", null));
            issuer.setPhoneNumber(issuerJson.optString("phone", null));
            issuer.setWebsite(issuerJson.optString("website", null));
            issuer.setEmail(issuerJson.optString("email", null));
        }
        // Parsing happens on the worker; only the listener call moves to the main thread. A body
        // that is not JSON throws before anything is posted, so this method then tells the
        // listener nothing.
        mainHandler.post(new IssuerSuccessNotifier(this, listener, terms, issuer));
    }

    static void reportSuccess(EligibilityService service, HttpResponse response, CardEligibilityListener listener)
            throws JSONException {
        service.handleEligibilityResponse(response, listener);
    }

    void notifyFailure(CardEligibilityListener listener, EligibilityResponse response) {
        mainHandler.post(new ErrorNotifyTask(this, listener, response));
    }

    void notifyError(CardEligibilityListener listener, EligibilityResponse response) {
        notifyFailure(listener, response);
    }

    void notifyErrorCode(CardEligibilityListener listener, int code) {
        // Only the numeric code is set, so toString shows just the number, for example "42".
        EligibilityResponse response = new EligibilityResponse();
        response.setCode(code);
        notifyFailure(listener, response);
    }

    static void reportResponse(EligibilityService service, CardEligibilityListener listener, EligibilityResponse response) {
        service.notifyFailure(listener, response);
    }

    static void reportFailure(EligibilityService service, CardEligibilityListener listener, EligibilityResponse response) {
        service.notifyFailure(listener, response);
    }

    static void reportErrorCode(EligibilityService service, CardEligibilityListener listener, int code) {
        service.notifyErrorCode(listener, code);
    }

    void notifyResult(ProductListener listener, EligibilityResponse response) {
        // Product, terms and digitization failures each go to that listener's onError on the main
        // thread.
        mainHandler.post(() -> listener.onError(response));
    }

    static void dispatchResult(EligibilityService service, TermsAndConditionsListener listener, EligibilityResponse response) {
        service.mainHandler.post(() -> listener.onError(response));
    }

    static void notifyResult(EligibilityService service, MGDigitizationListener listener, String digitalCardId,
                             EligibilityResponse response) {
        service.mainHandler.post(() -> listener.onError(response));
    }

    /**
     * Works like notifyErrorCode, but for digitization listeners, and passes no digital card id.
     */
    static void notifyFailure(EligibilityService service, MGDigitizationListener listener, int code) {
        EligibilityResponse response = new EligibilityResponse();
        response.setCode(code);
        notifyResult(service, listener, null, response);
    }
}
