package util.crypto.keys;

/**
 * The key store the SDK shares, as KeyAccess hands it out.
 */
public interface CardData {
}
