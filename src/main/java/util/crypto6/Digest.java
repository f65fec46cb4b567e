package util.crypto6;

import util.crypto.hash.HashEngine;

public final class Digest {
    // Every input array is hashed, one after the other.
    public static byte[] digest(byte[]... inputs) {
        HashEngine engine = new HashEngine();
        for (byte[] input : inputs) {
            engine.update(input, 0, input.length);
        }

        byte[] result = new byte[32];
        engine.doFinal(result, 0);
        return result;
    }
}
