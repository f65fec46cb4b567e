package util.eligibility;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Secret values of the gateway flows (activation codes), each under its name, kept in memory only.
 */
public final class SecureStorage {

    private static final SecureStorage instance = new SecureStorage();

    private final Map<String, byte[]> values = new ConcurrentHashMap<>();

    private SecureStorage() {
    }

    public static SecureStorage getInstance() {
        return instance;
    }

    public void write(String name, byte[] value) {
        values.put(name, value.clone());
    }

    public StorageEntry read(String name) {
        return new StorageEntry(values.get(name));
    }
}
