package util.sdk.wallet.state;

/**
 * Whether consumer-device cardholder verification (CDCVM) applies to payments.
 */
public enum CvmPolicy {
    UNDEFINED,
    DISABLED,
    ENABLED,
    ENFORCED
}
