package util.crypto.core.params;

import util.crypto.wrap.KeyParameters;

/**
 * Builds the key-derivation parameters.
 */
public final class KeyMixer {

    private KeyMixer() {
    }

    /**
     * Input key, salt and info of an HKDF derivation.
     */
    public static KeyParameters mix(byte[] key, byte[] salt, byte[] info) {
        return KeyParameters.create(key, salt, info);
    }
}
