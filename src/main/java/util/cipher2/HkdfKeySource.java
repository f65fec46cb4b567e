/*
 * Derives a 256-bit key with HKDF from input key material, salt and info, each copied at
 * construction. generateKey builds a new HMAC-based HKDF generator over the same inputs on every
 * call, so repeated calls return the same key.
 */
package util.cipher2;

import util.crypto.wrap.KeyParameters;
import util.crypto6.ByteUtils;
import util.crypto.digests.HashEngine;
import util.crypto.generators.HkdfGenerator;
import util.crypto.macs.HmacDigest;

/**
 * KeySource based on HKDF.
 */
public final class HkdfKeySource implements KeySource {
    private final int keySizeBits;

    private final byte[] ikm;
    private final byte[] salt;
    private final byte[] info;

    HkdfKeySource( int keySizeBits, byte[] ikm, byte[] salt, byte[] info ) {
        // always 256 bits; the keySizeBits argument is not used
        this.keySizeBits = 256;

        this.ikm = ikm.clone();
        this.salt = salt.clone();
        this.info = info.clone();
    }

    @Override
    public final byte[] generateKey() {
        HashEngine hash = new HashEngine();
        HmacDigest hmac = new HmacDigest( hash );
        HkdfGenerator hkdf = new HkdfGenerator( hmac );

        hkdf.init( KeyParameters.valueOf( this.ikm, this.salt, this.info ) );

        // 256 / 8 = 32 bytes, the size of an AES-256 key.
        byte[] key = new byte[this.keySizeBits /8 ];
        hkdf.generateBytes( key, 0, key.length );

        return key;
    }

    @Override
    public final void wipe() {
        // generateKey reads these same arrays, so wipe belongs after the last key is derived.
        ByteUtils.wipe( this.ikm );
        ByteUtils.wipe( this.salt );
        ByteUtils.wipe( this.info );
    }
}
