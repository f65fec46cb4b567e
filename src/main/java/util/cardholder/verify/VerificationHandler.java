/*
 * Decides which channel flags to push through ActionDispatcher when cardholder verification is
 * requested. onVerificationRequested reads the verification state and method from the shared
 * Defaults store. It continues only for the NOT_VERIFIED or VERIFIED states with a BIOMETRICS or
 * DEVICE_KEYGUARD method, and dispatchVerificationResult then picks the flag pair from the
 * connection mode.
 */
package util.cardholder.verify;

import com.welrotec.mfs.mwsdk.payment.CHVerificationMethod;

import util.holder.AttributeKey;
import util.holder.Defaults;
import util.payment.ErrorFactory;
import util.stringdecode.StateFlag;
import util.auth.ConnectionMode;
import util.card.json.SignatureHolder;
import util.card.json.VerificationState;

public class VerificationHandler {

    private static final String EMPTY = "";

    public void onVerificationRequested() {

        VerificationState state = (VerificationState) Defaults.getDefault()
                .get(AttributeKey.VERIFICATION_STATE)
                .getValue();

        // Only the NOT_VERIFIED and VERIFIED states go on to the verification method
        if (state != VerificationState.NOT_VERIFIED) {

            if (state != VerificationState.VERIFIED) return;
        }

        CHVerificationMethod method = (CHVerificationMethod) Defaults.getDefault().get(AttributeKey.VERIFICATION_METHOD).getValue();

        // A null method would throw NullPointerException in this switch; every other method does
        // nothing.
        switch (method) {
            case BIOMETRICS:
            case DEVICE_KEYGUARD: {
                dispatchVerificationResult();
                break;
            }
            default:
                break;
        }
    }

    private void dispatchVerificationResult() {

        SignatureHolder json = (SignatureHolder) Defaults.getDefault().get(AttributeKey.SIGNATURE_HOLDER).getValue();

        ConnectionMode mode = json.getKeyHolder();

        BooleanPair pair;

        // A new dispatcher is created per call; it holds no instance state.
        ActionDispatcher handler = new ActionDispatcher();

        // ONLINE enables the first flag only when StateFlag is false, OFFLINE always clears both
        // flags, and any other mode dispatches nothing.
        if (mode == ConnectionMode.ONLINE) {

            if (StateFlag.getFlag()) {

                pair = new BooleanPair(false, false);

                handler.dispatch(pair);

            } else {

                // The second flag follows ErrorFactory.check() at the moment of dispatch.
                pair = new BooleanPair(true, ErrorFactory.check());

                handler.dispatch(pair);
            }

        } else if (mode == ConnectionMode.OFFLINE) {

            pair = new BooleanPair(false, false);

            handler.dispatch(pair);
        }
    }
}
