package util.sdk.wallet.config;

import com.welrotec.mfs.mwsdk.payment.CHVerificationMethod;

import util.sdk.core.settings.CardholderSettings;

/**
 * The cardholder verification method the wallet is set up with.
 */
public enum CvmConfig {
    INSTANCE;

    public CHVerificationMethod getVerificationMethod() {
        return CardholderSettings.current.getVerificationMethod();
    }
}
