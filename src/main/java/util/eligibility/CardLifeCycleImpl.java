/*
 * Runs card enrollment with the mobile gateway off the caller's thread. enrollCard queues a
 * CardEnrollmentTask on a shared worker thread, the task builds its JSON request through
 * buildEnrollmentRequest, and deliverResponse hands the result back by posting the listener call
 * to the main looper. Requests from every instance run one at a time, in the order they were
 * queued.
 */
package util.eligibility;

import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.welrotec.mfs.mwsdk.mobilegateway.MGCardLifeCycleManager;
import com.welrotec.mfs.mwsdk.mobilegateway.listener.MGCardLifecycleEventListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import util.h.xy.request.EnrollmentRequest;

/**
 * Card lifecycle requests to the mobile gateway ({@link CardEnrollmentTask}); the outcome goes to the
 * listener on the main thread.
 */
public final class CardLifeCycleImpl implements MGCardLifeCycleManager {

    /**
     * Static, so all instances share this one thread, and a slow enrollment delays every later
     * one.
     */
    private static final ExecutorService worker = Executors.newSingleThreadExecutor();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void enrollCard(String clientId, String clientSecret, String cardId, String referenceId, byte[] payload,
                           List certificates, String activationData, MGCardLifecycleEventListener listener) {
        // Returns at once; the listener hears the outcome later, on the main thread.
        worker.execute(new CardEnrollmentTask(this, clientId, clientSecret, cardId, referenceId, payload, certificates,
                activationData, listener));
    }

    static EnrollmentRequest buildEnrollmentRequest(CardLifeCycleImpl owner, String clientId, String clientSecret,
                                                    String url, String deviceKey, String signature, String cardId,
                                                    String referenceId, byte[] payload, List certificates,
                                                    String activationData) throws JSONException {
        JSONObject body = new JSONObject();
        body.put("clientId", clientId);
        body.put("clientSecret", clientSecret);
        body.put("deviceKey", deviceKey);
        body.put("signature", signature);
        body.put("cardId", cardId);
        body.put("referenceId", referenceId);
        // Payload bytes go as single-line Base64. A null payload or certificate list makes put
        // drop the key rather than send a JSON null.
        body.put("payload", payload != null ? Base64.encodeToString(payload, Base64.NO_WRAP) : null);
        body.put("certificates", certificates != null ? new JSONArray(certificates) : null);
        body.put("activationData", activationData);
        return new EnrollmentRequest("POST", url, body.toString().getBytes(StandardCharsets.UTF_8));
    }

    static void deliverResponse(CardLifeCycleImpl owner, MGCardLifecycleEventListener listener, String cardId,
                                EligibilityResponse response) {
        // The listener runs on the main thread after this returns, never on the worker.
        owner.mainHandler.post(() -> listener.onError(response));
    }
}
