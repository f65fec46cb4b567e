package util.core.io.codec;

import util.stringdecode.HexCodec;

/**
 * Hex text to bytes, for the downloader's checksums.
 */
public final class Hex {

    private Hex() {
    }

    public static byte[] hexToBytes(String hex) {
        return HexCodec.hexDecode(hex);
    }
}
