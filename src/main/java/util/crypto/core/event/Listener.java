package util.crypto.core.event;

/**
 * Marks a receiver of a session's events.
 */
public interface Listener {
}
