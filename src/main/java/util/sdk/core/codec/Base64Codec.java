/*
 * Provides Base64 encoding and decoding through the JDK codec, and opens sealed parts. A sealed
 * part carries its own 32-byte AES key ahead of the cipher text, and the given IV is used for CBC
 * decryption.
 */
package util.sdk.core.codec;

import com.welrotec.mfs.mwsdk.exception.InternalComponentException;

import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Base64 for the provisioning messages, and the opening of their sealed parts: a sealed part is an AES-256 key
 * followed by the AES/CBC/PKCS5 cipher text made with it.
 */
public final class Base64Codec {

    public static final Base64Codec instance = new Base64Codec();

    private static final int KEY_LENGTH = 32;

    private Base64Codec() {
    }

    public byte[] encode(byte[] data) {
        return Base64.getEncoder().encode(data);
    }

    public byte[] decode(String text) {
        // Input that is not valid Base64 makes the JDK decoder throw IllegalArgumentException.
        return Base64.getDecoder().decode(text);
    }

    public byte[] decode(byte[] text) {
        return Base64.getDecoder().decode(text);
    }

    public byte[] decrypt(byte[] sealed, byte[] iv) throws InternalComponentException {
        // At least one byte must follow the key. For example, an 80-byte sealed part yields a
        // 32-byte key and 48 bytes of cipher text.
        if (sealed == null || sealed.length <= KEY_LENGTH) {
            throw new InternalComponentException("sealed data too short");
        }
        byte[] key = Arrays.copyOf(sealed, KEY_LENGTH);
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // The IV must be 16 bytes. Any other length raises a GeneralSecurityException, which
            // is wrapped below.
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
            return cipher.doFinal(sealed, KEY_LENGTH, sealed.length - KEY_LENGTH);
        } catch (GeneralSecurityException e) {
            throw new InternalComponentException(e.getMessage(), e);
        } finally {
            // Only the copied key is zeroed; the caller's sealed array is left as it was.
            Arrays.fill(key, (byte) 0);
        }
    }
}
