/*
 * Compares two HKDF-based key sources with the RFC 5869 reference output, and checks that the RSA
 * wrapper's ciphertext decrypts with the JDK's PKCS#1 cipher. Both derivation checks use the same
 * IKM, salt and info, so they differ only in the length requested.
 */
package util.cipher;

import static org.junit.Assert.assertArrayEquals;

import java.lang.reflect.Constructor;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.interfaces.RSAPublicKey;
import java.util.Arrays;

import javax.crypto.Cipher;

import org.bouncycastle.util.encoders.Hex;
import org.junit.Test;

import util.archive.CipherSpec;
import util.asn1.codec.Extension;
import util.cipher2.HkdfKeySource;
import util.cipher2.KeySource;
import util.crypto.keys2.KeyedBlockEncryptor;
import util.sdk.core.crypto.CipherInput;
import util.sdk.core.params.KeySpec;

/**
 * The key derivations of the AEAD key source and of the preferences' key source give RFC 5869's
 * HKDF-SHA256; the RSA key wrapper's output opens with the private key.
 */
public class CipherWrappersTest {

    // RFC 5869, test case 1
    private static final byte[] IKM = Hex.decode("0b0b0b0b0b0b0b0b0b0b0b0b0b0b0b0b0b0b0b0b0b0b");
    private static final byte[] SALT = Hex.decode("000102030405060708090a0b0c");
    private static final byte[] INFO = Hex.decode("f0f1f2f3f4f5f6f7f8f9");
    private static final byte[] OKM = Hex.decode(
            "3cb25f25faacd57a90434f64d0362f2a2d2d0a90cf1a5a4c5db02d56ecc4c5bf34007208d5b887185865");

    @Test
    public void keySourcesDeriveHkdfSha256() throws Exception {
        // The length is passed in bits: 42 bytes of OKM times 8 gives 336, so encrypt must return
        // the whole reference output.
        assertArrayEquals(OKM, new KeyedBlockEncryptor(OKM.length * 8, IKM, SALT, INFO).encrypt());
        // getDeclaredConstructor together with setAccessible reaches this constructor whatever its
        // access modifier.
        Constructor<HkdfKeySource> constructor =
                HkdfKeySource.class.getDeclaredConstructor(int.class, byte[].class, byte[].class, byte[].class);
        constructor.setAccessible(true);
        KeySource source = constructor.newInstance(256, IKM, SALT, INFO);
        // HKDF output for a shorter length is a prefix of the output for a longer one, so 256 bits
        // must equal the first 32 bytes of the 42-byte reference.
        assertArrayEquals(Arrays.copyOf(OKM, 32), source.generateKey());
    }

    @Test
    public void rsaWrapperOutputOpensWithThePrivateKey() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        KeyPair pair = generator.generateKeyPair();
        RSAPublicKey publicKey = (RSAPublicKey) pair.getPublic();
        DefaultCipher wrapper = new DefaultCipher(new Extension(new CipherSpec("1.2.840.113549.1.1.1")),
                new KeySpec(false, publicKey.getModulus(), publicKey.getPublicExponent()));
        byte[] wrapped = wrapper.encrypt(new CipherInput(new byte[]{1, 2, 3, 4}));
        // PKCS#1 v1.5 encryption padding is random, so the ciphertext can't be compared byte for
        // byte. Decrypting it with the private key checks both the padding and the modulus and
        // exponent handed to KeySpec.
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, pair.getPrivate());
        assertArrayEquals(new byte[]{1, 2, 3, 4}, cipher.doFinal(wrapped));
    }
}
