package util.lib.crypto.cipher;

/**
 * Input or output buffer too short for the cipher operation.
 */
public class DataLengthException extends RuntimeException {

    public DataLengthException(String message) {
        super(message);
    }
}
