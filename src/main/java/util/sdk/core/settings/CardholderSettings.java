/*
 * Holds one process-wide cardholder verification method, which starts as NONE. Nothing in this
 * class changes it, so reads through this class return NONE.
 */
package util.sdk.core.settings;

import com.welrotec.mfs.mwsdk.payment.CHVerificationMethod;

/**
 * The cardholder verification settings in force.
 */
public final class CardholderSettings {

    public static final CardholderSettings current = new CardholderSettings();

    private volatile CHVerificationMethod verificationMethod = CHVerificationMethod.NONE;

    private CardholderSettings() {
    }

    public CHVerificationMethod getVerificationMethod() {
        return verificationMethod;
    }
}
