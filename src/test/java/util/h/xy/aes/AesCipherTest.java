/*
 * Checks that AesCipher.encrypt matches the JDK's AES/CBC/PKCS5Padding output for the same key and
 * IV, and that decrypt returns the plaintext.
 */
package util.h.xy.aes;

import static org.junit.Assert.assertArrayEquals;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The gateway's AES: CBC with PKCS#7 padding, as the standard cipher computes it, and back.
 */
@RunWith(RobolectricTestRunner.class)
public class AesCipherTest {

    @Test
    public void encryptsAsAesCbcPkcs7AndDecryptsBack() throws Exception {
        // A 16-byte ASCII key and IV make this AES-128 with a full-block IV.
        byte[] key = "0123456789abcdef".getBytes(StandardCharsets.US_ASCII);
        byte[] iv = "fedcba9876543210".getBytes(StandardCharsets.US_ASCII);
        // The data isn't a multiple of 16 bytes, so the padding step is exercised. The JDK's
        // PKCS5Padding pads AES blocks the PKCS#7 way.
        byte[] data = "card enrollment payload of 37 bytes.".getBytes(StandardCharsets.US_ASCII);

        byte[] sealed = AesCipher.encrypt(key, data, iv);

        Cipher reference = Cipher.getInstance("AES/CBC/PKCS5Padding");
        reference.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        assertArrayEquals(reference.doFinal(data), sealed);
        assertArrayEquals(data, AesCipher.decrypt(key, sealed, iv));
    }
}
