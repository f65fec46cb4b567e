package com.galtador.welrotec.d1.d1pay;

/**
 * How the cardholder is asked to verify a transaction.
 *
 * @see ContactlessTransactionListener#onAuthenticationRequired(VerificationMethod)
 */
public enum VerificationMethod {
    WALLET_PIN,
    DEVICE_KEYGUARD,
    BIOMETRICS,
    NONE
}
