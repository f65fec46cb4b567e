package util.codec3;

/**
 * An encoding that failed where no IOException can be thrown.
 */
public class EncodingException extends IllegalStateException {

    public EncodingException(String message) {
        super(message);
    }

    public EncodingException(String message, Throwable cause) {
        super(message, cause);
    }
}
