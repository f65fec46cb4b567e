/*
 * Encrypts and decrypts byte arrays with AES-GCM, taking a key from the KeySource set through
 * setKeySource on every call, so setKeySource must come first. Output is a 12-byte random IV, then
 * the cipher text, then a 16-byte tag, and decrypt splits that layout back apart. Crypto failures
 * become CipherException with reason FAILURE, and the key and IV copies are wiped in every case.
 */
package util.cipher2;

import java.security.SecureRandom;

import util.crypto.wrap.AeadParameters;
import util.crypto.wrap.ByteArrayCipher;
import util.crypto6.ByteUtils;
import util.crypto.error.CryptoException;
import util.crypto.modes.GcmBlockCipher;
import util.crypto.engines.AesEngine;
import util.crypto.annotation.Annotation;

/**
 * Aead using {@link GcmBlockCipher} over {@link AesEngine}; output is a 12 byte IV followed by the
 * cipher text and a 16 byte tag.
 */
public class AesGcmAead implements KeyedAead {
    private KeySource keySource;

    @Annotation
    @Override
    public final byte[] encrypt(byte[] plainData) throws CipherException {
        // Sized for the whole output: 10 plain bytes give 12 + 10 + 16 = 38 bytes.
        byte[] authedData = new byte[12 + plainData.length + 16];
        byte[] key = this.keySource.generateKey();
        byte[] iv = new byte[12];
        // A fresh random IV for each message, stored in the first 12 bytes so decrypt can read it
        // back.
        new SecureRandom().nextBytes( iv );
        System.arraycopy( iv, 0, authedData, 0, 12 );
        try {
            final int MAC_LENGTH = 128;
            AeadParameters params = new AeadParameters( new ByteArrayCipher(key), MAC_LENGTH, iv );
            GcmBlockCipher cipher = new GcmBlockCipher( new AesEngine() );
            cipher.init( true, params );

            int consumed = cipher.processBytes( plainData, 0, plainData.length, authedData, 12 );
            cipher.doFinal( authedData, 12 + consumed );

            return authedData;
        } catch ( CryptoException e ) {
            throw new CipherException( CipherException.Reason.FAILURE, e );
        } finally {
            ByteUtils.wipe( key );
            ByteUtils.wipe( iv );
        }
    }

    @Annotation
    @Override
    public final byte[] decrypt(byte[] authedData) throws CipherException {
        // Input shorter than 28 bytes gives a negative size here, so the allocation throws before
        // any key is derived.
        byte[] plainData = new byte[authedData.length - 12 - 16];
        byte[] key = this.keySource.generateKey();
        byte[] iv = new byte[12];
        System.arraycopy( authedData, 0, iv, 0, 12 );
        // Holds the cipher text plus the tag; the tag is consumed, so only length minus 28 plain
        // bytes come out.
        byte[] cipherBody = new byte[authedData.length - 12];
        System.arraycopy( authedData, 12, cipherBody, 0, cipherBody.length );
        try {
            final int MAC_LENGTH = 128;
            AeadParameters params = new AeadParameters( new ByteArrayCipher(key), MAC_LENGTH, iv );
            GcmBlockCipher cipher = new GcmBlockCipher( new AesEngine() );
            cipher.init( false, params );

            int outputOffset = cipher.processBytes( cipherBody, 0, cipherBody.length, plainData, 0 );
            cipher.doFinal( plainData, outputOffset );

            return plainData;
        } catch ( CryptoException e ) {
            throw new CipherException( CipherException.Reason.FAILURE, e );
        } finally {
            ByteUtils.wipe( key );
            ByteUtils.wipe( iv );
        }
    }

    @Override
    public void wipe() {
        if ( this.keySource != null ) {
            this.keySource.wipe();
        }
    }

    @Override
    public final void setKeySource(KeySource keySource) {
        this.keySource = keySource;
    }
}
