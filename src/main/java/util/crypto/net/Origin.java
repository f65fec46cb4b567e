package util.crypto.net;

/**
 * Where a session key exchange answer stands: its outcome.
 */
public interface Origin {
}
