package util.sdk.internal.errors;

/**
 * Keys of the additional information a provisioning error carries.
 */
public final class ErrorKeys {

    /** The device security finding behind a DEVICE_SUSPICIOUS error. */
    public static final String DEVICE_SUSPICIOUS_DETAIL = "deviceSuspiciousDetail";

    private ErrorKeys() {
    }
}
