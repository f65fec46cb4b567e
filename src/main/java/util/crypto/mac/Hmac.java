/*
 * Computes an HMAC through BouncyCastle: init with a key, call update any number of times, then
 * doFinal writes the tag and resets for the next message.
 */
package util.crypto.mac;

import org.bouncycastle.crypto.Digest;
import org.bouncycastle.crypto.macs.HMac;
import org.bouncycastle.crypto.params.KeyParameter;

import util.crypto.digest.ByteDigest;
import util.crypto.wrap.ByteArrayCipher;

/**
 * HMAC over a digest (BouncyCastle's).
 */
public final class Hmac implements ByteDigest {

    private final HMac mac;

    public Hmac(Digest digest) {
        this.mac = new HMac(digest);
    }

    @Override
    public void init(ByteArrayCipher key) {
        // Each init replaces the key and discards any input fed so far.
        mac.init(new KeyParameter(key.getData()));
    }

    @Override
    public void update(byte[] in, int offset, int length) {
        mac.update(in, offset, length);
    }

    @Override
    public int doFinal(byte[] out, int offset) {
        // Writes getOutputSize bytes starting at offset (for example 32 for SHA-256), so out needs
        // that much room.
        return mac.doFinal(out, offset);
    }

    @Override
    public int getOutputSize() {
        return mac.getMacSize();
    }
}
