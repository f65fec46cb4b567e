package util.text2;

/**
 * This exception is thrown when a resource description cannot be read.
 */

public final class ResourceException extends RuntimeException {

    /**
     * Creates exception with specified message.
     *
     * @param message the detail message.
     */

    ResourceException(final String message) {
        super(message);
    }

    /**
     * Creates exception that tells about exception, occurred in another code.
     *
     * @param message human-readable message.
     * @param cause   another exception which caused this one.
     */

    ResourceException(final String message, final Throwable cause) {
        super(message, cause);
    }
}
