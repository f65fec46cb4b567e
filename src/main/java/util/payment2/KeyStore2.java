package util.payment2;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

/**
 * The cards' payment keys. A card's key is created, then taken through its stages (activated, initialised,
 * provisioned, ready, final); {@link #readKey()} gives the key of the card finalised last, and
 * {@link #readFallbackKey()} the channel data stored last.
 */
public final class KeyStore2 {

    public static final KeyStore2 instance = new KeyStore2();

    private enum Stage {
        CREATED,
        ACTIVE,
        INITIALISED,
        PROVISIONED,
        READY,
        FINAL
    }

    private final Map<String, byte[]> keys = new HashMap<>();
    private final Map<String, Stage> stages = new HashMap<>();
    private byte[] data;
    private byte[] lastFinalKey;

    private KeyStore2() {
    }

    public synchronized void storeData(byte[] data) {
        this.data = data.clone();
    }

    public synchronized byte[] getKey(byte[] cardId) {
        byte[] key = keys.get(name(cardId));
        return key != null ? key.clone() : null;
    }

    public synchronized void createKey(byte[] cardId) {
        byte[] key = new byte[16];
        new SecureRandom().nextBytes(key);
        keys.put(name(cardId), key);
        stages.put(name(cardId), Stage.CREATED);
    }

    public synchronized void activateKey(byte[] cardId) {
        advance(cardId, Stage.ACTIVE);
    }

    public synchronized void initKey(byte[] cardId) {
        advance(cardId, Stage.INITIALISED);
    }

    public synchronized void provisionKey(byte[] cardId) {
        advance(cardId, Stage.PROVISIONED);
    }

    public synchronized void markReady(byte[] cardId) {
        advance(cardId, Stage.READY);
    }

    public synchronized void finalizeKey(byte[] cardId) {
        advance(cardId, Stage.FINAL);
        lastFinalKey = keys.get(name(cardId));
    }

    public synchronized byte[] readKey() {
        return lastFinalKey != null ? lastFinalKey.clone() : null;
    }

    public synchronized byte[] readFallbackKey() {
        return data != null ? data.clone() : null;
    }

    /** Moves a card's key to {@code stage}; a card without a key gets one first. */
    private void advance(byte[] cardId, Stage stage) {
        if (!keys.containsKey(name(cardId))) {
            createKey(cardId);
        }
        stages.put(name(cardId), stage);
    }

    private static String name(byte[] cardId) {
        return new String(cardId, StandardCharsets.UTF_8);
    }
}
