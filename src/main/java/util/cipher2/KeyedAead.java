package util.cipher2;

/**
 * Aead whose key is derived from a KeySource.
 */
public interface KeyedAead extends Aead {
    /**
     * Sets a key-source for derivation of a AEAD key.
     *
     * @param keySource key-source that derives a AEAD key.
     */
    void setKeySource(KeySource keySource);
}
