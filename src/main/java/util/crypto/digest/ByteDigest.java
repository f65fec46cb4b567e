/*
 * Callers init with a key, feed bytes through update, then collect the tag with doFinal.
 */
package util.crypto.digest;

import util.crypto.wrap.ByteArrayCipher;

/**
 * A keyed message authentication code.
 */
public interface ByteDigest {

    void init(ByteArrayCipher key);

    void update(byte[] in, int offset, int length);

    int doFinal(byte[] out, int offset);

    int getOutputSize();
}
