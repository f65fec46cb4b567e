package util.state;

/**
 * The device security verdict of the last check: -91 means no finding. Until a check has reported, the
 * verdict is unknown (0), which the payment checks treat as a finding.
 */
public final class CodeHolder {

    /** Verdict of a check that found nothing. */
    public static final byte CLEAN = -91;

    private static final CodeHolder INSTANCE = new CodeHolder();

    private volatile byte code;

    private CodeHolder() {
    }

    public static CodeHolder getInstance() {
        return INSTANCE;
    }

    public int getCode() {
        return code;
    }

    /** The verdict a check's status byte stands for. */
    public byte toByteCode(byte status) {
        return status;
    }

    public void setCode(byte code) {
        this.code = code;
    }
}
