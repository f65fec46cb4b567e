package util.crypto.net;

/**
 * Outcome of a session key exchange, as the server reports it.
 */
public enum ErrorCode implements Origin {
    NO_ERROR,
    INVALID_REQUEST,
    INVALID_SESSION_IDENTIFIER,
    INVALID_TIMESTAMP,
    INVALID_PUBLIC_KEY,
    UNSUPPORTED_VERSION,
    SERVER_ERROR
}
