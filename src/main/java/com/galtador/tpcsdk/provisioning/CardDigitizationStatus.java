package com.galtador.tpcsdk.provisioning;

import com.galtador.tpcsdk.model.OEMPayType;

public interface CardDigitizationStatus {
    /**
     * Constant for [Samsung Pay] The status: Asset is active.
     */
    String SAMSUNG_PAY_ACTIVE = "ACTIVE";
    /**
     * Constant for [Samsung Pay] The status: Asset is disposed.
     */
    String SAMSUNG_PAY_DISPOSED = "DISPOSED";
    /**
     * Constant for [Samsung Pay] The status: Asset is expired.
     */
    String SAMSUNG_PAY_EXPIRED = "EXPIRED";
    /**
     * Constant for [Samsung Pay] The status: Asset is not digitized.
     */
    String SAMSUNG_PAY_NOT_DIGITIZED = "NOT_DIGITIZED";
    /**
     * Constant for [Samsung Pay] The status: Asset is in pending activation.
     */
    String SAMSUNG_PAY_PENDING_ACTIVATION = "PENDING_ACTIVATION";
    /**
     * Constant for [Samsung Pay] The status: Asset is in pending enrolled.
     */
    String SAMSUNG_PAY_PENDING_ENROLLED = "PENDING_ENROLLED";
    /**
     * Constant for [Samsung Pay] The status: Asset is in pending provision.
     */
    String SAMSUNG_PAY_PENDING_PROVISION = "PENDING_PROVISION";
    /**
     * Constant for [Samsung Pay] The status: Asset is suspended.
     */
    String SAMSUNG_PAY_SUSPENDED = "SUSPENDED";

    /**
     * Constant for the status: Pan or card is not digitized.
     */
    int CARD_IS_NOT_DIGITIZED = 116;
    /**
     * Constant for [Google Pay] The status: Untokenized.
     */
    int GOOGLE_PAY_TOKEN_STATE_UNTOKENIZED = 1;
    /**
     * Constant for [Google Pay] The status: Pending.
     */
    int GOOGLE_PAY_TOKEN_STATE_PENDING = 2;
    /**
     * Constant for [Google Pay] The status: NeedsIdentityVerification.
     */
    int GOOGLE_PAY_TOKEN_STATE_NEEDS_IDENTITY_VERIFICATION = 3;
    /**
     * Constant for [Google Pay] The status: Suspended.
     */
    int GOOGLE_PAY_TOKEN_STATE_SUSPENDED = 4;
    /**
     * Constant for [Google Pay] The status: Active.
     */
    int GOOGLE_PAY_TOKEN_STATE_ACTIVE = 5;
    /**
     * Constant for [Google Pay] The status: FeliCa pending provisioning.
     */
    int GOOGLE_PAY_TOKEN_STATE_FELICA_PENDING_PROVISIONING = 6;
    /**
     * Get the Card Digitization Status.
     * @return the card digitization status
     */
    boolean getCardStatus();
    /**
     * Get the Token Reference ID.
     * @return the Token Reference ID
     */
    String getTokenReferenceId();
    /**
     * Get the H-Pay Digitization Status.
     * @return the card digitization status for H-Pay
     */
    Boolean getHpayDigitizationStatus();
    /**
     * Get the Samsung Pay Digitization Status.
     * @return the card digitization status for Samsung Pay
     */
    String getSpayDigitizationStatus();
    /**
     * Get the H-Pay Device ID.
     * @return the device ID for H-Pay
     */
    String getHPayDeviceId();
    /**
     * Get the Google Pay Digitization Status.
     * @return the card digitization status
     */
    int getGpayDigitizationStatus();

    OEMPayType getOemPayType();
}
