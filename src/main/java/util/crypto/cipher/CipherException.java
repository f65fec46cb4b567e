package util.crypto.cipher;

/**
 * An asymmetric cipher could not process its block.
 */
public class CipherException extends Exception {

    public CipherException(String message, Throwable cause) {
        super(message, cause);
    }
}
