/*
 * Encrypts UTF-8 text with RSA/ECB/PKCS1Padding under a caller-supplied or built-in public key and
 * returns Base64 text. It can also make its own 1024-bit key pair, export the public half and
 * decrypt with the private half. Every key string passes through stringToPublicKey, which strips
 * PEM markers and decodes X.509 bytes. encrypt(String) picks its built-in key by
 * HostUtil.releaseType, encryptSwap and MarketEncrypt each use one fixed key, and only
 * MarketEncrypt splits long input into chunks. The last cipher and byte arrays are kept in
 * instance fields, so concurrent calls on one instance overwrite each other's working state.
 */
package com.fenrozo.common.tool;

import android.util.Base64;

import com.fenrozo.common.helper.host.HostUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class RSACipher {
    private static final String CRYPTO_METHOD = "RSA";
    /**
     * Key size for pairs made by generateKeyPair; the decrypt block size is also derived from it.
     */
    private static final int CRYPTO_BITS = 1024; // 加解密
    /**
     * Plaintext bytes per chunk in MarketEncrypt. For example, a 150-byte input is encrypted as
     * chunks of 64, 64 and 22 bytes.
     */
    private static final int MAX_ENCRYPT_BLOCK = 64; // 加密块最大字节

    /**
     * 1024 / 8 = 128 bytes, one ciphertext block under a generated 1024-bit key.
     */
    private static final int MAX_DECRYPT_BLOCK = CRYPTO_BITS / 8; // 解密块最大字节

    /**
     * Both halves are set together by generateKeyPair and stay null until getPublicKey or decrypt
     * first runs.
     */
    PrivateKey privateKey;
    PublicKey publicKey;

    Cipher cipher;
    Cipher decryptCipher;

    /**
     * Working values from the last call, held on the instance and overwritten by each call.
     */
    String encrypted;
    String decrypted;

    KeyPairGenerator keyPairGenerator;
    KeyPair keyPair;

    byte[] encryptedBytes;
    byte[] decryptedBytes;

    /**
     * Builds a fresh pair and stores both halves. Callers invoke it only while the matching key is
     * null, so an instance keeps its first pair.
     */
    private void generateKeyPair() throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, IllegalBlockSizeException, BadPaddingException {

        keyPairGenerator = KeyPairGenerator.getInstance(CRYPTO_METHOD);

        keyPairGenerator.initialize(CRYPTO_BITS);

        keyPair = keyPairGenerator.genKeyPair();

        publicKey = keyPair.getPublic();
        privateKey = keyPair.getPrivate();
    }

    /**
     * 公钥加密
     *
     * @param plain     明文
     * @param publicKey publicKey
     */
    public String encrypt(String plain, String publicKey) throws NoSuchAlgorithmException,
            NoSuchPaddingException, InvalidKeyException, IllegalBlockSizeException,
            BadPaddingException {

        // A malformed key makes stringToPublicKey return null, and cipher.init then fails with an
        // exception instead of encrypting.
        PublicKey pubKey = stringToPublicKey(publicKey);

        cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, pubKey);

        encryptedBytes = plain.getBytes(StandardCharsets.UTF_8);
        // A single doFinal is used, so input longer than one PKCS#1 block allows throws here;
        // MarketEncrypt is the chunking variant.
        encryptedBytes = cipher.doFinal(encryptedBytes);

        // Base64.DEFAULT wraps lines at 76 characters and ends with a newline, so callers receive
        // multi-line text.
        return Base64.encodeToString(encryptedBytes, Base64.DEFAULT);
    }

    /**
     * 公钥加密
     *
     * @param plain 明文
     */
    public String encrypt(String plain) throws NoSuchAlgorithmException,
            NoSuchPaddingException, InvalidKeyException, IllegalBlockSizeException,
            BadPaddingException, IOException {

        String keyString;
        // DEV and TEST share one embedded key; every other release type uses the second.
        switch (HostUtil.releaseType) {
            case DEV:
            case TEST:
                keyString = "-----BEGIN PUBLIC KEY-----\n" +
                        "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC942ADkvBFBD5dHXsp8FWEnStL\n" +
                        "sMTp6eo56hVwk7MXaTQHjmsq2Qr/+h+Q2rTHDACKxFJrn9HVY9b8J+//SBi03uJI\n" +
                        "MFll01m1w3h1moWuiHh7XIEsKtkLMgsNAiAbtXlhPo9afEBobVkpYFM+WSbsPoXu\n" +
                        "97HR+HGhUv1OLdIeEQIDAQAB\n" +
                        "-----END PUBLIC KEY-----";
                break;
            default:
                keyString = "-----BEGIN PUBLIC KEY-----\n" +
                        "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDFNYOfg5iF/YmGQBCYMl2URyEX\n" +
                        "+IpSzD/ptQNy4M+BcqCQXtk9jdmw9+iV0t9lQKvdNG02Zt08g4BKqTlEYN8ZQCLI\n" +
                        "vWrPzOJF7e1LfxUtnYXrtdC4DXXKeBvCL2hNGZNWvmKBJ02pc1+XbRShrHSMCfkV\n" +
                        "XIZu80P7IkHFFQy3nwIDAQAB\n" +
                        "-----END PUBLIC KEY-----";
                break;
        }
        PublicKey pubKey = stringToPublicKey(keyString);

        cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, pubKey);

        encryptedBytes = plain.getBytes(StandardCharsets.UTF_8);
        encryptedBytes = cipher.doFinal(encryptedBytes);

        return Base64.encodeToString(encryptedBytes, Base64.DEFAULT);
    }

    /**
     * 密钥兑换加密
     *
     * @param plain 明文
     */
    public String encryptSwap(String plain) throws NoSuchAlgorithmException,
            NoSuchPaddingException, InvalidKeyException, IllegalBlockSizeException,
            BadPaddingException, IOException {

        // Fixed key, used regardless of release type, unlike encrypt(String).
        PublicKey pubKey =
                stringToPublicKey("-----BEGIN PUBLIC KEY-----\nMIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDQWALs5+ykkwAKM1QVJHjmQe0F\nynaDZOfmOiCqVwVJK8hfLOde+PSb2V2US/Q3+gHhiZWggGSdOs0qYwshRDZcf6CX\nYyxpyDI8aSdsPxhEwIFWpyWNAdWzNyCClfP2D0itsLcS3+UY4Zsd2t8VNOt9rMlB\nP8hsH6M+ornusrGjfwIDAQAB\n-----END PUBLIC KEY-----");

        cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, pubKey);

        encryptedBytes = plain.getBytes(StandardCharsets.UTF_8);
        encryptedBytes = cipher.doFinal(encryptedBytes);

        return Base64.encodeToString(encryptedBytes, Base64.DEFAULT);
    }

    /**
     * 公钥加密
     *
     * @param plain 明文
     */
    public String MarketEncrypt(String plain) throws NoSuchAlgorithmException,
            NoSuchPaddingException, InvalidKeyException, IllegalBlockSizeException,
            BadPaddingException {

        // The key is bare Base64 with no PEM markers; stringToPublicKey accepts both forms.
        PublicKey pubKey = stringToPublicKey("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCuJhB91UES5S+3IXF/9LCEQ3gEklZR19G5lQU2ot9GGW9kH0/be1qjUCglL582+77Kwsky8esybY1Pd7iDylz2toSSZxoOOEsq6zKVW6coqhSunYfjoRMLbEI01fVToM2kttRjCBDnP8uqiB516JAGck9e8mIkDOM03SBJJG/AEwIDAQAB");

        cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, pubKey);

        // 用于存放分段加密后的ciphertexts
        ByteArrayOutputStream out = null;
        try {
            byte[] data = plain.getBytes(StandardCharsets.UTF_8);
            int inputLen = data.length;
            out = new ByteArrayOutputStream();
            int offSet = 0;
            byte[] cache;
            int i = 0;
            // 对数据分段加密
            while (inputLen - offSet > 0) {
                // Each chunk gets its own doFinal, so the output is whole ciphertext blocks laid
                // end to end. A receiver has to split the output into key-length blocks and
                // decrypt each one.
                if (inputLen - offSet > MAX_ENCRYPT_BLOCK) {
                    cache = cipher.doFinal(data, offSet, MAX_ENCRYPT_BLOCK);
                } else {
                    cache = cipher.doFinal(data, offSet, inputLen - offSet);
                }
                out.write(cache, 0, cache.length);
                i++;
                // The offset is recomputed from the chunk count. For a 150-byte input it reaches
                // 192 after the third chunk, which ends the loop.
                offSet = i * MAX_ENCRYPT_BLOCK;
            }
            plain = Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
            out.close();
            return plain;
        } catch (IOException e) {
            e.printStackTrace();
        }

        return plain;
    }

    /**
     * 私钥解密
     *
     * @param encrypted 密文
     */
    public String decrypt(String encrypted) throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, IllegalBlockSizeException, BadPaddingException {
        // If no pair exists, one is created here. Text decrypts only if it was encrypted to the
        // public key this same instance handed out through getPublicKey.
        if (privateKey == null) {
            generateKeyPair();
        }
        decryptCipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        decryptCipher.init(Cipher.DECRYPT_MODE, privateKey);
        // Expects Base64 of exactly one block. The plain bytes become text using the platform
        // default charset.
        decryptedBytes = decryptCipher.doFinal(Base64.decode(encrypted, Base64.DEFAULT));
        decrypted = new String(decryptedBytes);
        return decrypted;
    }

    /**
     * 获取RSA Key
     *
     * @param exportFormat pkcs8-pem / pkcs1-pem / base64
     */
    public String getPublicKey(String exportFormat) throws NoSuchAlgorithmException,
            NoSuchPaddingException, InvalidKeyException, IllegalBlockSizeException, BadPaddingException {
        String publicKey;
        if (this.publicKey == null) {
            generateKeyPair();
        }
        // All three formats wrap the same X.509 encoding from getEncoded and differ only in header
        // text. Base64.DEFAULT's trailing newline puts the END marker on its own line.
        switch (exportFormat) {
            case "pkcs1-pem":
                publicKey = "-----BEGIN RSA PUBLIC KEY-----\n";
                publicKey += Base64.encodeToString(this.publicKey.getEncoded(), Base64.DEFAULT);
                publicKey += "-----END RSA PUBLIC KEY-----";
                return publicKey;
            case "pkcs8-pem":
                publicKey = "-----BEGIN PUBLIC KEY-----\n";
                publicKey += Base64.encodeToString(this.publicKey.getEncoded(), Base64.DEFAULT);
                publicKey += "-----END PUBLIC KEY-----";
                return publicKey;
            case "base64":
                return Base64.encodeToString(this.publicKey.getEncoded(), Base64.DEFAULT);
            // Unknown format strings lead to a null return.
            default:
                break;
        }
        return null;
    }

    /**
     * 把字符串转化为公钥（PublicKey）
     *
     * @param pubKey 公钥字符串
     * @return PublicKey 密钥
     */

    public static PublicKey stringToPublicKey(String pubKey) throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, IllegalBlockSizeException, BadPaddingException {
        try {
            // 通过x509编码的Key指令获得公钥对象
            //剔除首尾部分
            if (pubKey.contains("-----BEGIN PUBLIC KEY-----") || pubKey.contains("-----END PUBLIC KEY-----")) {
                pubKey = pubKey.replace("-----BEGIN PUBLIC KEY-----", "");
                pubKey = pubKey.replace("-----END PUBLIC KEY-----", "");
            }
            // trim drops the newlines left at each end once the markers are gone.
            byte[] keyBytes = Base64.decode(pubKey.trim(), Base64.DEFAULT);
            X509EncodedKeySpec x509keySpec = new X509EncodedKeySpec(keyBytes);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            PublicKey publicKey = keyFactory.generatePublic(x509keySpec);
            return publicKey;

        } catch (NoSuchAlgorithmException | InvalidKeySpecException e) {
            // Bad key bytes or a missing RSA provider are printed and give null, so callers only
            // see the failure when they use the key. A Base64 decoding error is not caught here.
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Encrypts a sample string with an inline PEM key through encrypt(String, String) and discards
     * the result.
     */
    public static void main(String[] args) throws Exception {
        String text = "moon123456";
        RSACipher rsaCipher = new RSACipher();
        String pubKey = "-----BEGIN PUBLIC KEY-----\n" +
                "MIICIjANBgkqhkiG9w0BAQEFAAOCAg8AMIICCgKCAgEAt56NgDQDnEXsOuI4z2s5\n" +
                "6P1PjaqAy2lxEjmpz3SefShd3JWKJzTM9bbJ0/QoPOOsLcCxsNVYdNQamsQ9XP8v\n" +
                "QvcdT8d6DUIwMHUyW+R4Jx5agrd/cSCChLUg07SjfNENU4LhfFxXZWKhrnyJlmGk\n" +
                "GoQeYs/GLTYmYB7Ufx1hq/GgjAUICY4BfNpzc82NN4dtli3nb+y6463kFta7zMfo\n" +
                "ZTdhNDH8wdCLYHxA4uQFJqJgGrPxiPxDr4XPLxT9o5xuE2rJx34E25mDGIzFjDEY\n" +
                "8sjE/ghUnX0T6dmWL1Bh9OTgTfGeNb+kNkPL7A7xMH+XjH1glmOWoEJEbT5CF+Hz\n" +
                "5lOnbyWfVUV33IEpRlo5Ep/KgjXbBnVdIdPuDkDRUI2jtnvMt8x/WEb3nS/WHaK6\n" +
                "i5UUJDjAkcpGNRhsZVBxYzGbgh87LA8TMUP9grmgzPJTiT33FSURWr0HJq1C/KhB\n" +
                "NImlT4DJVvNxYxfpOwOxuB6fkKFPkY9MaJDnUXl/VIdJp0wuXe7XQ+pdUSII1B8X\n" +
                "gJH0YcyDzSKCDWL66PbXJKee46WfU1lAtrofcML9mWRA8CEIY+xWpchMRTvzHoDb\n" +
                "qQiR5dVZN9kM7HEWnra9k5ghDBdrIe+pJYc997di9d7gq4FjmXg130HDe4/Geovc\n" +
                "MPSi0Mn0Yfdj/29sk5fpsHsCAwEAAQ==\n" +
                "-----END PUBLIC KEY-----";

        rsaCipher.encrypt(text, pubKey);
    }
}
