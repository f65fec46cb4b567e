package util.eligibility;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The mobile gateway settings the SDK was configured with, each under its name.
 */
public final class CardProductClient {

    private static final CardProductClient instance = new CardProductClient();

    private final Map<String, Object> entries = new ConcurrentHashMap<>();

    private CardProductClient() {
    }

    public static CardProductClient getInstance() {
        return instance;
    }

    public void put(String name, Object entry) {
        entries.put(name, entry);
    }

    /** The setting stored under the name, or null. */
    public Object find(String name) {
        return entries.get(name);
    }

    public Object fetch(String name) {
        return find(name);
    }

    public Object fetchConfiguration(String name) {
        return find(name);
    }

    public Object request(String name) {
        return find(name);
    }

    public Object getComponent(String name) {
        return find(name);
    }

    public Object getConfiguration(String name) {
        return find(name);
    }
}
