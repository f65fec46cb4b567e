package util.codec3;

import java.io.IOException;

/**
 * A value that can't be encoded or parsed.
 */
public class DecodeException extends IOException {

    public DecodeException(String message) {
        super(message);
    }

    public DecodeException(String message, Throwable cause) {
        super(message, cause);
    }
}
