package util.crypto6;

import util.crypto.hash.HashEngine;

public final class Digest {
    // Only the first input array is hashed.
    public static byte[] digest(byte[]... inputs) {
        HashEngine engine = new HashEngine();
        byte[] first = inputs[0];
        engine.update(first, 0, first.length);

        byte[] result = new byte[32];
        engine.doFinal(result, 0);
        return result;
    }
}
