package util.h.xy.error;

/**
 * Codes of the CodedExceptions the gateway requests throw.
 */
public final class StatusCode {

    /**
     * A request address that can't be parsed.
     */
    public static final int INVALID_URI = 0x2901;

    private StatusCode() {
    }
}
