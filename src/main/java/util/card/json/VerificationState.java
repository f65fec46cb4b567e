package util.card.json;

/**
 * Whether the cardholder was verified for the payment.
 */
public enum VerificationState {
    NOT_VERIFIED,
    VERIFIED
}
