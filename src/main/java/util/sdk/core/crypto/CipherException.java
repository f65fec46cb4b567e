package util.sdk.core.crypto;

/**
 * A value that could not be enciphered or deciphered.
 */
public class CipherException extends Exception {

    public CipherException(String message) {
        super(message);
    }

    public CipherException(String message, Throwable cause) {
        super(message, cause);
    }
}
