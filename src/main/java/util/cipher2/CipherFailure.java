package util.cipher2;

/**
 * A secure-channel seal or unseal that failed.
 */
public class CipherFailure extends Exception {

    public CipherFailure(String message) {
        super(message);
    }

    public CipherFailure(String message, Throwable cause) {
        super(message, cause);
    }
}
