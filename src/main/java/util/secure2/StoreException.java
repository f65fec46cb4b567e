package util.secure2;

/**
 * A secure store entry could not be read or written.
 */
public class StoreException extends Exception {

    /** What failed. */
    public enum Reason {
        READ_FAILED,
        WRITE_FAILED
    }

    private final Reason reason;

    public StoreException(Reason reason, Throwable cause) {
        super(reason.name(), cause);
        this.reason = reason;
    }

    public Reason getReason() {
        return reason;
    }
}
