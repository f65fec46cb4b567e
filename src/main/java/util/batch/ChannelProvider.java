package util.batch;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The cards registered for remote channel updates, and the enciphered values the message
 * router keeps.
 */
public final class ChannelProvider {

    public static final ChannelProvider instance = new ChannelProvider();

    private final Set<String> registered = new LinkedHashSet<>();
    private final Set<String> pending = new LinkedHashSet<>();
    private byte[] derived16;
    private byte[] derived20;
    private byte[] marker;

    private ChannelProvider() {
    }

    public synchronized void register(String cardId) {
        registered.add(cardId);
    }

    public synchronized void unregister(String cardId) {
        registered.remove(cardId);
        pending.remove(cardId);
    }

    /**
     * Marks a registered card as having updates to send.
     */
    public synchronized void refresh(String cardId) {
        if (registered.contains(cardId)) {
            pending.add(cardId);
        }
    }

    /**
     * Marks the card's updates as sent.
     */
    public synchronized void sync(String cardId) {
        pending.remove(cardId);
    }

    public synchronized void storeDerived16(byte[] value) {
        derived16 = value;
    }

    public synchronized void storeDerived20(byte[] value) {
        derived20 = value;
    }

    public synchronized void storeMarker(byte[] value) {
        marker = value;
    }
}
