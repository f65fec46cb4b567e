package com.fenrozo.common.ecdsa;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The cipher of the off-chain envelope: request bodies ("encrypted_content"), response "data"
 * and the backup host list. AES-256/CBC/PKCS5Padding with the shared key below; each message is
 * Base64 (no line breaks) of a random 16-byte IV followed by the cipher text of the UTF-8 text.
 * It uses the JDK only, so the server side can use this same class.
 */
public class AES256 {
    private static final byte[] KEY = Base64.getDecoder().decode("vQDV2dVS/MPZTl2A6ZirkJuoPXJmh3iPtdhnRXIJH24=");
    private static final int IV_LENGTH = 16;
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * null reads as "".
     */
    public static String AES256Encode(String text) {
        try {
            byte[] iv = new byte[IV_LENGTH];
            RANDOM.nextBytes(iv);
            byte[] body = cipher(Cipher.ENCRYPT_MODE, iv).doFinal(
                    (text == null ? "" : text).getBytes(StandardCharsets.UTF_8));
            byte[] out = Arrays.copyOf(iv, IV_LENGTH + body.length);
            System.arraycopy(body, 0, out, IV_LENGTH, body.length);
            return Base64.getEncoder().encodeToString(out);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * null and "" give "" (a response without data); anything not made by AES256Encode throws
     * IllegalArgumentException.
     */
    public static String AES256Decode(String text) {
        if (text == null || text.isEmpty()) {
            return "";
        }
        try {
            byte[] in = Base64.getDecoder().decode(text.trim());
            if (in.length <= IV_LENGTH) {
                throw new IllegalArgumentException("Not an AES256 message");
            }
            byte[] plain = cipher(Cipher.DECRYPT_MODE, Arrays.copyOf(in, IV_LENGTH))
                    .doFinal(in, IV_LENGTH, in.length - IV_LENGTH);
            return new String(plain, StandardCharsets.UTF_8);
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException("Not an AES256 message", e);
        }
    }

    private static Cipher cipher(int mode, byte[] iv) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(iv));
        return cipher;
    }
}
