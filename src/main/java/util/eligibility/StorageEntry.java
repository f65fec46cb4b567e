package util.eligibility;

/**
 * A value of the {@link SecureStorage}.
 */
public final class StorageEntry {

    private final byte[] value;

    StorageEntry(byte[] value) {
        this.value = value;
    }

    public byte[] getValue() {
        return value != null ? value.clone() : null;
    }
}
