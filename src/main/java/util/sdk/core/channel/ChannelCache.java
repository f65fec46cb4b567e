/*
 * Holds per-card channel data in one shared concurrent map keyed by card id; evict drops a card's
 * entry.
 */
package util.sdk.core.channel;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Channel data kept per card until the card changes.
 */
public final class ChannelCache {

    public static final ChannelCache instance = new ChannelCache();

    private final Map<String, Object> entries = new ConcurrentHashMap<>();

    private ChannelCache() {
    }

    public void evict(String cardId) {
        // ConcurrentHashMap rejects null keys, so a null card id is ignored instead of throwing.
        if (cardId != null) {
            entries.remove(cardId);
        }
    }
}
