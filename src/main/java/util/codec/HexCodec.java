package util.codec;

import org.bouncycastle.util.encoders.Hex;

/**
 * Hex text of bytes, handed on to BouncyCastle.
 */
public final class HexCodec {

    private HexCodec() {
    }

    public static String toHex(byte[] data, int offset, int length) {
        return Hex.toHexString(data, offset, length);
    }
}
