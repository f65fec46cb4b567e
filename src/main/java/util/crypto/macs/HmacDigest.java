package util.crypto.macs;

import org.bouncycastle.crypto.macs.HMac;

import util.crypto.digests.HashEngine;

/**
 * HMAC over the given digest, handed on to BouncyCastle.
 */
public class HmacDigest extends HMac {

    public HmacDigest(HashEngine digest) {
        super(digest);
    }
}
