package util.error2;

/**
 * Marker type for the error codes reported by {@link ErrorTraceException}.
 */
public interface ErrorCode {
}
