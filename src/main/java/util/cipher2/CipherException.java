/*
 * The Reason's name becomes the message passed to the superclass together with the cause; FAILURE
 * is the only reason.
 */
package util.cipher2;

/**
 * An AEAD operation that failed.
 */
public class CipherException extends util.crypto.cipher2.CipherException {

    public enum Reason {
        FAILURE
    }

    private final Reason reason;

    public CipherException(Reason reason, Throwable cause) {
        super(reason.name(), cause);
        this.reason = reason;
    }

    public Reason getReason() {
        return reason;
    }
}
