/*
 * Tracks one card's digitization: its id and status, the verification methods read from the card's
 * stored record, and the enrollment request body. invokeIdvSelection hands the methods to the
 * listener through TaskExecutor, and enroll sends the selected method on a new thread.
 * continueDigitization and notifyListener report success or an error response, each through
 * TaskExecutor. The status starts as IDV_METHOD_NOT_SELECTED and becomes ACTIVE on success or
 * whatever updateCardState sets.
 */
package util.enrollment;

import com.welrotec.mfs.mwsdk.mobilegateway.enrollment.CardStatus;
import com.welrotec.mfs.mwsdk.mobilegateway.enrollment.IDVMethod;
import com.welrotec.mfs.mwsdk.mobilegateway.listener.MGDigitizationListener;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import util.eligibility.CardStateStore;
import util.eligibility.ContextHelper;
import util.eligibility.EligibilityResponse;
import util.h.xy.codec.TaskExecutor;
import util.h.xy.request.EnrollmentRequest;

/**
 * The digitization of one card through the mobile gateway: its record (kept by {@link CardStateStore}), the
 * identity verification methods offered, the enrollment request and the listener's callbacks.
 */
public final class CardStateHolder {

    public static final String TAG = CardStateHolder.class.getName();

    /** Path of the enrollment call under the gateway URL. */
    static final String ENROLL_PATH = "/digitization/enroll";

    private String digitalCardId;
    private CardStatus cardState = CardStatus.IDV_METHOD_NOT_SELECTED;
    private String clientInfo = "";

    public CardStateHolder() {
    }

    public void setDigitalCardId(String digitalCardId) {
        this.digitalCardId = digitalCardId;
    }

    /** Offers the card's identity verification methods to the listener. */
    public void invokeIdvSelection(MGDigitizationListener listener) {
        TaskExecutor.getInstance().execute(new IdvSelectTask(this, listener));
    }

    /** Sends the selected method ({@code data}) on a worker thread. */
    public void enroll(byte[] data, MGDigitizationListener listener) {
        // Each call starts a new thread running EnrollmentTask with this holder, so the request
        // never runs on the caller's thread.
        new Thread(new EnrollmentTask(this, data, listener)).start();
    }

    String getCardSession() {
        return digitalCardId;
    }

    CardStatus getCardState() {
        return cardState;
    }

    CardStatus getState() {
        return cardState;
    }

    String getClientInfo() {
        return clientInfo;
    }

    /** The methods in the card's record ({"idvMethods": JSON array of {id, type, value, otpRequired}}). */
    List<IDVMethod> getIdvMethods() {
        List<IDVMethod> methods = new ArrayList<>();
        // No id or no stored record yields an empty list, not null.
        byte[] record = digitalCardId != null ? CardStateStore.getRecord(digitalCardId) : null;
        if (record == null) {
            return methods;
        }
        // The record is UTF-8 JSON whose idvMethods entry is read as a string and parsed as an
        // array. Fields missing from an item fall back, through optString and optBoolean, to an
        // empty string or false.
        try {
            JSONArray list = new JSONArray(new JSONObject(new String(record, StandardCharsets.UTF_8))
                    .getString("idvMethods"));
            for (int i = 0; i < list.length(); i++) {
                JSONObject item = list.getJSONObject(i);
                DvMethodInfo method = new DvMethodInfo();
                method.setId(item.optString("id"));
                method.setType(item.optString("type"));
                method.setValue(item.optString("value"));
                method.setOtpRequired(item.optBoolean("otpRequired"));
                methods.add(method);
            }
        } catch (JSONException e) {
            // A parse error discards any methods already added, so callers get either the full
            // list or an empty one.
            methods.clear();
        }
        return methods;
    }

    /**
     * The session id, the Base64 of data, cloudId, counter and clientInfo form the JSON body,
     * which is posted as UTF-8 to the gateway URL with ENROLL_PATH appended. The clientInfo used
     * is the parameter, not the field.
     */
    EnrollmentRequest buildEnrollmentRequest(String session, byte[] data, String gatewayUrl, String cloudId,
            String counter, String clientInfo) throws JSONException {
        JSONObject body = new JSONObject();
        body.put("digitalCardId", session);
        body.put("data", Base64.getEncoder().encodeToString(data));
        body.put("cloudId", cloudId);
        body.put("counter", counter);
        body.put("clientInfo", clientInfo);
        EnrollmentRequest request = new EnrollmentRequest("POST", gatewayUrl + ENROLL_PATH,
                body.toString().getBytes(StandardCharsets.UTF_8));
        request.addHeader("Content-Type", "application/json");
        return request;
    }

    /** The gateway accepted the request: the card is active. */
    void continueDigitization(CardStatus state, MGDigitizationListener listener) {
        // The field becomes ACTIVE before the check, so the check reads state, the earlier status
        // passed in by the caller. The record is saved only when that status was not already
        // ACTIVE.
        cardState = CardStatus.ACTIVE;
        if (state != CardStatus.ACTIVE) {
            CardStateStore.saveState(digitalCardId);
        }
        // The id is copied into a local, so the queued callback reports the id held at this moment
        // even if setDigitalCardId changes it later.
        String cardId = digitalCardId;
        TaskExecutor.getInstance().execute(() -> listener.onComplete(cardId));
    }

    void notifyListener(MGDigitizationListener listener, EligibilityResponse response) {
        TaskExecutor.getInstance().execute(() -> listener.onError(response));
    }

    void updateCardState(ContextHelper helper, CardStatus state) {
        cardState = state;
        // Requires digitalCardId to be set. A null id throws NullPointerException after cardState
        // has already been changed.
        helper.setCardId(digitalCardId.getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public String toString() {
        // For example, id "c1" with status ACTIVE gives "c1:ACTIVE".
        return digitalCardId + ":" + cardState;
    }
}
