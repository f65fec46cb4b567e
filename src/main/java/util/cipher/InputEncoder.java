package util.cipher;

import util.sdk.core.crypto.CipherInput;

/**
 * The bytes of the key to wrap.
 */
final class InputEncoder {

    private InputEncoder() {
    }

    static byte[] encode(CipherInput input) {
        return input.getBytes();
    }
}
