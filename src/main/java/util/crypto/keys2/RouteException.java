package util.crypto.keys2;

/**
 * A stored value that could not be read or written.
 */
public class RouteException extends Exception {

    public RouteException(String message) {
        super(message);
    }

    public RouteException(String message, Throwable cause) {
        super(message, cause);
    }
}
