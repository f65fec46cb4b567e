/*
 * Turns the JSON text of one provisioning push into a listener call on the main thread. dispatch
 * parses the text into a service message and posts one of two runnables, depending on whether the
 * JSON has a "text" field; empty input and unparsable JSON are both posted as a communication
 * error instead. The posted runnables reach the listener, the tag and the secure flag through the
 * static accessors at the end.
 */
package util.provisioning;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.welrotec.mfs.mwsdk.provisioning.listener.PushServiceListener;
import com.welrotec.mfs.mwsdk.provisioning.model.ProvisioningServiceError;
import com.welrotec.mfs.mwsdk.provisioning.model.ProvisioningServiceErrorCodes;
import com.welrotec.mfs.mwsdk.provisioning.model.ProvisioningServiceMessage;

import org.json.JSONException;
import org.json.JSONObject;

import util.card.status.ProvisioningErrorMapper;

/**
 * Hands one push message of the provisioning service to the push listener on the main thread: a server
 * message (with or without text for the cardholder) or an error.
 */
public final class IntentDispatcher {

    private static final String TAG = "IntentDispatcher";

    /** Push message fields. */
    static final String FIELD_TEXT = "text";
    static final String FIELD_SECURE = "secure";

    private final PushServiceListener listener;
    private final Intent intent;
    /**
     * Bound to the main looper when the dispatcher is built, so posts from any thread run on the
     * UI thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean secureText;

    public IntentDispatcher(PushServiceListener listener, Intent intent) {
        this.listener = listener;
        this.intent = intent;
    }

    public void dispatch(String content) {
        // Null and "" are rejected before parsing; such a message gets the same error codes (-1,
        // -2) as invalid JSON, with a fixed text instead of the parser's message.
        if (content == null || content.isEmpty()) {
            mainHandler.post(new IntentDispatcher$1(this, new ProvisioningServiceError(
                    ProvisioningServiceErrorCodes.COMMON_COMM_ERROR, -1, -2, null, "empty push message", null)));
            return;
        }
        try {
            JSONObject json = new JSONObject(content);
            ProvisioningServiceMessage message = ProvisioningErrorMapper.parseMessage(json);
            // Set before posting, so the runnable reads the flag of this message when it runs; a
            // missing "secure" field means false.
            secureText = json.optBoolean(FIELD_SECURE, false);
            if (json.has(FIELD_TEXT)) {
                mainHandler.post(new IntentDispatcher$4(this, json.getString(FIELD_TEXT), message));
            } else {
                mainHandler.post(new IntentDispatcher$5(this, message));
            }
        } catch (JSONException e) {
            mainHandler.post(new IntentDispatcher$1(this, new ProvisioningServiceError(
                    ProvisioningServiceErrorCodes.COMMON_COMM_ERROR, -1, -2, null, e.getMessage(), e)));
        }
    }

    static String access$3700() {
        return TAG;
    }

    /** Whether the message's text is only for a cardholder the wallet verifies. */
    static boolean access$3800(IntentDispatcher dispatcher) {
        return dispatcher.secureText;
    }

    static PushServiceListener access$3900(IntentDispatcher dispatcher) {
        return dispatcher.listener;
    }
}
