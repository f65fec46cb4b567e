/*
 * Compares the SDK's hashing and cipher helpers with the JDK's implementations on deterministic
 * inputs from bytes. The digest test walks lengths around SHA-256's 64-byte block. The cipher test
 * checks exact ciphertexts and round trips, and the last test flips a ciphertext byte and expects
 * decryption to fail.
 */
package util.crypto7;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;

import util.crypto3.CryptoUtils;

/**
 * The SDK's own digests and ciphers against the JDK's: SHA-256 and HMAC-SHA256 of the word-buffered
 * digest (util.crypto3), AES-CBC of the session cipher and the HMAC/SHA-1 helpers (util.crypto7).
 */
public class CipherRoundTripTest {

    /**
     * Deterministic filler: byte i is i*31+seed cut to 8 bits, so bytes(3, 7) gives {7, 38, 69}.
     */
    private static byte[] bytes(int length, int seed) {
        byte[] data = new byte[length];
        for (int i = 0; i < length; i++) {
            data[i] = (byte) (i * 31 + seed);
        }
        return data;
    }

    @Test
    public void digestsMatchTheJdkAcrossBlockBoundaries() throws Exception {
        // SHA-256 pads with one 0x80 byte and an 8-byte length, so 55 bytes still fit one 64-byte
        // block while 56 need two. Lengths 64 and 65 test the block edge itself, and 0 tests the
        // empty message.
        for (int length : new int[]{0, 1, 55, 56, 64, 65, 200}) {
            byte[] data = bytes(length, 7);
            assertArrayEquals("sha256 of " + length + " bytes",
                    MessageDigest.getInstance("SHA-256").digest(data), CryptoUtils.sha256(data));
            // A 100-byte key is longer than HMAC-SHA256's 64-byte block and is hashed first, while
            // a 16-byte key is zero-padded, so both key paths are covered.
            for (int keyLength : new int[]{16, 100}) {
                byte[] key = bytes(keyLength, 3);
                Mac mac = Mac.getInstance("HmacSHA256");
                mac.init(new SecretKeySpec(key, "HmacSHA256"));
                assertArrayEquals("hmac of " + length + " bytes, key " + keyLength, mac.doFinal(data),
                        CryptoUtils.hmac(key, data));
            }
        }
        byte[] data = bytes(70, 1);
        byte[] key = bytes(32, 9);
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(key, "HmacSHA256"));
        assertArrayEquals(mac.doFinal(data), DigestUtils.hmac(key, data));
        assertArrayEquals(MessageDigest.getInstance("SHA-1").digest(data), DigestUtils.digest(data));
    }

    @Test
    public void sessionCipherIsAesCbcWithPaddingAndRoundTrips() throws Exception {
        byte[] key = bytes(16, 5);
        byte[] iv = bytes(16, 11);
        for (int length : new int[]{1, 16, 33}) {
            byte[] plain = bytes(length, 2);
            // Lengths 1, 16 and 33 give 16, 32 and 48 ciphertext bytes. At 16 the input is a full
            // block, so padding adds a whole extra block.
            byte[] encrypted = GcmCipher.getInstance().encrypt(key, plain, iv);
            Cipher jdk = Cipher.getInstance("AES/CBC/PKCS5Padding");
            jdk.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
            assertArrayEquals(jdk.doFinal(plain), encrypted);
            byte[] decrypted = GcmCipher.getInstance().decrypt(key, encrypted, iv);
            // Only the first plain.length bytes are compared, so decrypt may return a longer array
            // without failing this test.
            assertArrayEquals(plain, Arrays.copyOf(decrypted, plain.length));
        }
        assertEquals(16, GcmCipher.getInstance().getOffset());
    }

    @Test
    public void tamperedCiphertextIsRefused() throws Exception {
        byte[] key = bytes(16, 5);
        byte[] iv = bytes(16, 11);
        byte[] encrypted = GcmCipher.getInstance().encrypt(key, bytes(20, 2), iv);
        // Changing the final ciphertext byte garbles the whole last decrypted block under CBC, so
        // its padding no longer checks out.
        encrypted[encrypted.length - 1] ^= 0x55;
        try {
            GcmCipher.getInstance().decrypt(key, encrypted, iv);
            fail("padding of a tampered block accepted");
        } catch (RuntimeException | CryptoException expected) {
            // the padding check refuses it
        }
    }
}
