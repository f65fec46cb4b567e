package util.download;

/**
 * Exception thrown by {@link Downloader#download} on any error.
 */
public final class DownloadException extends Exception {
    private int code = 0;

    /**
     * Create an exception with a message.
     *
     * @param message Exception message
     */
    private DownloadException(final String message) {
        super(message);
    }

    /**
     * Create an exception with a message and a cause.
     *
     * @param message Exception message
     * @param cause Exception cause
     */
    private DownloadException(final String message, final Throwable cause) {
        super(message, cause);
    }

    /**
     * Create an exception with an error code and a message.
     *
     * @param code Error code, suitable for automated handling by callers
     * @param message Exception message
     */
    public DownloadException(final int code, final String message) {
        this(message);
        this.code = code;
    }

    /**
     * Create an exception with an error code, a message and a cause.
     *
     * @param code Error code, suitable for automated handling by callers
     * @param message Exception message
     * @param cause Exception cause
     */
    public DownloadException(final int code, final String message, final Throwable cause) {
        this(message, cause);
        this.code = code;
    }

    /**
     * Get the error code. Suitable for automated handling by callers
     *
     * @return Exception error code.
     */
    public final int getCode() {
        return code;
    }
}
