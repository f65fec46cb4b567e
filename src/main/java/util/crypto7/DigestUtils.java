/*
 * Computes a 32-byte keyed MAC of a byte array with an Hmac built on a HashEngine, and a 20-byte
 * digest with Digest160. createEngine returns an Hmac without a key; hmac shows the call order it
 * needs: init with the key, then update, then doFinal. Each call builds fresh engines, so no
 * hashing state is kept between calls. Exception messages are produced by getText, which
 * unscrambles text with the static textKey.
 */
package util.crypto7;

import util.crypto.digest.Digest160;
import util.crypto.digest.HashEngine;
import util.crypto.mac.Hmac;
import util.crypto.wrap.ByteArrayCipher;

/**
 * 哈希工具类
 */
public final class DigestUtils {
    /**
     * XOR key for getText; after the casts there, only its low 16 bits affect each char.
     */
    private static long textKey = 8838844088126148492L;

    /**
     * HMAC 算法
     *
     * @param key  密钥
     * @param data 数据
     * @return HMAC 值
     */
    public static byte[] hmac(byte[] key, byte[] data) {
        // Both the key and the data are checked before any engine is built.
        if (key == null || key.length == 0) {
            throw new IllegalArgumentException(getText("").intern());
        }

        if (data.length == 0) {
            throw new IllegalArgumentException(getText("").intern());
        }

        // 1. 创建密钥处理工具（用于哈希计算）
        ByteArrayCipher keyCipher = new ByteArrayCipher(key, 0, key.length);

        // 2. 创建哈希引擎
        HashEngine hashEngine = new HashEngine();

        // 3. 创建 HMAC 引擎
        Hmac hmacEngine = new Hmac(hashEngine);

        // 4. 设置HMAC密钥
        hmacEngine.init(keyCipher);

        // 5. 处理数据（只处理一次）
        hmacEngine.update(data, 0, data.length);

        // 6. 生成结果 (32 字节)
        byte[] hmacResult = new byte[32];
        // doFinal writes the finished MAC into hmacResult starting at index 0, after the single
        // update.
        hmacEngine.doFinal(hmacResult, 0);

        return hmacResult;
    }

    /**
     * The first char is a multiplier c; the char at each later position i is XORed with i*c and
     * with textKey, then cut to 16 bits, so the output is one char shorter than the input. For
     * example, with c = 3 the char at position 2 is XORed with 6.
     */
    private static String getText(String encoded) {
        char[] charArray = (encoded).toCharArray();
        char c = charArray[0];
        char[] cArr = new char[(charArray.length - 1)];
        // 首字符作为乘数，与位置及密钥逐字符异或还原
        for (int i = 1; i < charArray.length; i++) {
            cArr[i - 1] = (char) (int) (charArray[i] ^ i * c ^ textKey);
        }
        return new String(cArr);
    }

    /**
     * 生成 20 字节摘要
     *
     * @param data 数据
     * @return 摘要
     */
    public static byte[] digest(byte[] data) {
        // Unlike hmac, an empty array is accepted here and only null is rejected.
        if (data == null) {
            throw new IllegalArgumentException(getText("").intern());
        }

        Digest160 digester = new Digest160();
        digester.update(data, 0, data.length);

        byte[] result = new byte[20];
        digester.doFinal(result, 0);

        return result;
    }

    /**
     * 创建 HMAC 引擎
     *
     * @return HMAC 引擎
     */
    public static Hmac createEngine() {
        // Returned without a key, so init must be called before update and doFinal.
        Hmac engine = new Hmac(new HashEngine());
        return engine;
    }
}
