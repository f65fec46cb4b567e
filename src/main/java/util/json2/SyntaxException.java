package util.json2;

/**
 * A JSON text, or a value in it, is malformed.
 */
public class SyntaxException extends ConversionException {

    public SyntaxException(String message, Throwable cause) {
        super(message, cause);
    }
}
