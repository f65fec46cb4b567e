package util.sdk.core.state;

import util.sdk.core.crypto.SecureBlob;

/**
 * One named sealed tag, set or not.
 */
public final class TagSlot {

    private volatile SecureBlob value;

    public boolean isSet() {
        return value != null;
    }

    public SecureBlob get() {
        return value;
    }

    public void set(SecureBlob value) {
        this.value = value;
    }
}
