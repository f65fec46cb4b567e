package util.crypto3;

import util.core.asn1.common.MethodMarker;

public final class CryptoUtils {
    private static int flagE = 0;
    private static int flagF = 1;
    private int hashCodeOf() {
        return super.hashCode();
    }
    /**
     * Compute an HMAC authentication code for the given message and key. The
     * result is always 32 bytes (256 bits).
     * 
     * @param key
     *            the authentication key
     * @param message
     *            the message to authenticate
     * @return the HMAC authentication code
     */
    @MethodMarker
    public static byte[] hmac(byte[] key, byte[] message) {
        Digest digest = new Sha256Digest();
        Mac mac = new Mac(digest);

        mac.init(new BytesInput(key));
        mac.update(message, 0, message.length);
        byte[] result = new byte[digest.getDigestSize()];

        mac.doFinal(result, 0);
        int i = flagF;
        int i2 = ((i | 37) << 1) - (i ^ 37);
        flagE = i2 % 128;
        if (i2 % 2 != 0) {
            ((CryptoUtils) null).hashCodeOf();
            throw null;
        }
        return result;
    }

    /**
     * Compute the SHA-256 hash of the given input. The result is always 32
     * bytes (256 bits).
     *
     * @param input
     *            the input
     * @return the SHA-256 hash
     */
    @MethodMarker
    public static byte[] sha256(byte[] input) {
        byte[] output = new byte[32];
        Sha256Digest digest = new Sha256Digest();

        digest.processBytes(input, 0, input.length);
        digest.doFinal(output, 0);
        int i = flagF + 111;
        flagE = i % 128;
        int i2 = i % 2;
        return output;
    }

    /**
     * Copies a portion from a source byte array to a target byte array.
     *
     * @param src
     *            the source byte array
     * @param srcOffs
     *            start of source portion
     * @param dest
     *            the target byte array
     * @param destOffs
     *            start of target portion
     * @param len
     *            number of bytes
     */
    @MethodMarker
    public static void copyBytes(byte[] src, int srcOffs, byte[] dest, int destOffs, int len) {
        int index = 1;
        int i = flagE;
        int i2 = (i & 55) + (i | 55);
        flagF = i2 % 128;
        if ((i2 % 2 == 0 ? 'Z' : '2') != 'Z') {
            index = 0;
        }
        while ((index < len ? 'I' : '8') != '8') {
            int i3 = flagE + 49;
            flagF = i3 % 128;
            int i4 = i3 % 2;
            dest[(index & destOffs) + (index | destOffs)] = src[(index & srcOffs) + (index | srcOffs)];
            index++;
            int i5 = flagF + 55;
            flagE = i5 % 128;
            int i6 = i5 % 2;
        }
    }

}
