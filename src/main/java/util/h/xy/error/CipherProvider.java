package util.h.xy.error;

import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;

import javax.crypto.Cipher;

/**
 * Owns the device key pair the provisioning server wraps session keys for, and unwraps them.
 */
public final class CipherProvider {

    /** Status code of a key pair that could not be made or used. */
    public static final int KEY_ERROR = 0x2900;

    public static final CipherProvider instance = new CipherProvider();
    public static final CipherProvider provider = instance;
    public static final CipherProvider defaultProvider = instance;

    private static final String TRANSFORMATION = "RSA/ECB/OAEPWithSHA-256AndMGF1Padding";

    private KeyPair keyPair;

    private CipherProvider() {
    }

    /** Whether the device key pair exists. */
    public synchronized boolean check() throws CodedException {
        return keyPair != null;
    }

    public synchronized boolean isEnabled() {
        return keyPair != null;
    }

    /** The public half of the device key pair, or null before {@link #getCipher()} made it. */
    public synchronized PublicKey getPublicKey() {
        return keyPair != null ? keyPair.getPublic() : null;
    }

    /** The unwrapping cipher, making the device key pair on first use. */
    public synchronized DeviceCipher getCipher() throws CodedException {
        if (keyPair == null) {
            try {
                KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
                generator.initialize(2048);
                keyPair = generator.generateKeyPair();
            } catch (GeneralSecurityException e) {
                throw new CodedException(KEY_ERROR, e.getMessage(), e);
            }
        }
        return new DeviceCipher(keyPair.getPrivate());
    }

    /** Unwraps data sealed for the device's public key. */
    public static final class DeviceCipher {

        private final PrivateKey key;

        DeviceCipher(PrivateKey key) {
            this.key = key;
        }

        public byte[] decrypt(byte[] wrapped) throws CodedException {
            try {
                Cipher cipher = Cipher.getInstance(TRANSFORMATION);
                cipher.init(Cipher.DECRYPT_MODE, key);
                return cipher.doFinal(wrapped);
            } catch (GeneralSecurityException e) {
                throw new CodedException(KEY_ERROR, e.getMessage(), e);
            }
        }
    }
}
