package util.h.xy.error;

/**
 * A failure of the mobile gateway layer that carries a numeric status code.
 */
public class CodedException extends Exception {

    private final int code;

    public CodedException(int code, String message) {
        super(message);
        this.code = code;
    }

    public CodedException(int code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }

    public final int getCode() {
        return code;
    }
}
