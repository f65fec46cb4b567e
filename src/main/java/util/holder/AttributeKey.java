package util.holder;

/**
 * Names of the values a payment session holds.
 */
public enum AttributeKey {
    ERROR_STATE,
    SIGNATURE_HOLDER,
    PAYMENT_ALLOWED,
    CARD_AVAILABLE,
    PAYLOAD_BYTES,
    RESULT,
    VERIFICATION_STATE,
    VERIFICATION_METHOD
}
