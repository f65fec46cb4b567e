package util.lib.main.services;

/**
 * A configuration service (page cache, state cache, store) failed.
 */
public class ServiceException extends Exception {

    public ServiceException(String message) {
        super(message);
    }

    public ServiceException(String message, Throwable cause) {
        super(message, cause);
    }
}
