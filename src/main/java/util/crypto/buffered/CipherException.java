package util.crypto.buffered;

/**
 * A block cipher could not process its data (bad length or padding).
 */
public class CipherException extends Exception {

    public CipherException(String message, Throwable cause) {
        super(message, cause);
    }
}
