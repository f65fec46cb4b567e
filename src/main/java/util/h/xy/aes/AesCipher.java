/*
 * Wraps a padded AES block cipher to encrypt and decrypt byte arrays, with helpers that make
 * random keys, random bytes and 16-byte zero blocks. encrypt and decrypt pass the whole key to
 * their range variants. Both range variants call process, which checks the key slice, IV and data,
 * runs the cipher and turns its failures into CryptoException codes. All methods share the static
 * state and counter fields, so the branch a call takes depends on the calls made before it. Error
 * messages come from decodeText, which builds strings from charTable.
 */
package util.h.xy.aes;

import util.crypto4.DecodeState;
import util.factory.ProviderRegistry;
import util.h.xy.codec3.ByteArrayUtil;
import util.lib.crypto.cipher.BadCipherException;
import util.lib.crypto.cipher.BlockCipher;
import util.lib.crypto.cipher.DataLengthException;
import util.lib.crypto.modes.AesEngine;
import util.lib.crypto.engines.ECAesEngine;
import util.lib.crypto.params.KeyParameter;
import util.lib.crypto.params.ParametersWithIV;
import util.lib.crypto.padding.PaddingScheme;
import util.lib.crypto.padding.PaddedBlockCipher;
import util.probe.ByteUtils;
import util.probe.ProbeSupport;
import util.transport.CryptoException;

/**
 * <strong>AES加密解密</strong>
 */
public final class AesCipher {
    /**
     * Recomputed from counter at nearly every step; its parity picks branches in encrypt,
     * decryptRange, process, newRandomKey and newEmptyBlock.
     */
    private static int state;
    /**
     * Starts at 1 and is changed only by decrypt, decryptRange, generateKey, newZeroBlock and
     * randomBytes, so it carries a value from one public call into the next.
     */
    private static int counter = 1;

    /**
     * <strong>运算</strong>
     *
     * @param key  密钥
     * @param data 数据
     * @param iv   IV
     * @return 运算结果
     */
    public static byte[] encrypt(byte[] key, byte[] data, byte[] iv)
            throws CryptoException {
        // With counter still at its starting 1, state becomes 8, which is even, so the branch
        // below is skipped and the key check runs.
        state = (counter + 7) % 128;
        // 计数为奇数时故意触发空指针
        if (state % 2 != 0) {
            ByteUtils.isEmpty(key);
            ((AesCipher) null).baseHashCode();
            throw null;
        }
        // When ByteUtils.isEmpty reports the key empty, nothing is encrypted and the call ends
        // with code 0x2840; otherwise the whole key from offset 0 is used.
        if (!ByteUtils.isEmpty(key)) {
            byte[] lastData = encryptRange(key, 0, key.length, data, iv);
            state = (counter + 71) % 128;
            return lastData;
        }
        throw new CryptoException(decodeText(true, new int[]{},
                "").intern(), 0x2840);
    }

    /**
     * <strong>运算</strong>
     *
     * @param key    密钥
     * @param data   数据
     * @param iv     IV
     * @param offset 密钥偏移
     * @param len    密钥长度
     * @return 运算结果
     */
    public static byte[] encryptRange(byte[] key, int offset, int len, byte[] data, byte[] iv) throws CryptoException {
        // Process overwrites this state before reading it, so only the checks in process and the
        // parity test below decide the outcome.
        state = (counter + 91) % 128;
        if (!ByteUtils.isEmpty(key)) {
            byte[] process = process(key, offset, len, iv, data, true);
            // Recomputed from counter after process, so the parity test ignores the state process
            // left; from counter 1 this gives 8 and the result is returned.
            state = (counter + 7) % 128;
            // 计数为奇数时故意触发空指针
            if (state % 2 != 0) {
                ((AesCipher) null).baseHashCode();
                throw null;
            }
            return process;
        }
        throw new CryptoException(decodeText(true, new int[]{},
                "").intern(), 0x2840);
    }

    /**
     * <strong>还原</strong>
     *
     * @param key  密钥
     * @param data 数据
     * @param iv   IV
     * @return 运算结果
     */
    public static byte[] decrypt(byte[] key, byte[] data, byte[] iv) throws CryptoException {
        state = (counter + 69) % 128;
        if (!ByteUtils.isEmpty(key)) {
            byte[] lastData = decryptRange(key, 0, key.length, data, iv);
            // Uses the state left by process. From counter 1, a valid call leaves state 26 in
            // process, and decryptRange sets counter to 115. Here 26 + 39 gives 65, which is odd,
            // so the result is returned.
            counter = (state + 39) % 128;
            // 计数为偶数时故意触发空指针
            if (counter % 2 == 0) {
                ((AesCipher) null).baseHashCode();
                throw null;
            }
            return lastData;
        }
        throw new CryptoException(decodeText(true, new int[]{},
                "").intern(), 0x2840);
    }

    /**
     * <strong>还原</strong>
     *
     * @param key    密钥
     * @param data   数据
     * @param iv     IV
     * @param offset 密钥偏移
     * @param len    密钥长度
     * @return 运算结果
     */
    public static byte[] decryptRange(byte[] key, int offset, int len, byte[] data, byte[] iv) throws CryptoException {
        // From counter 1 this is 14, which is even, so decryption goes ahead.
        state = (counter + 13) % 128;
        // 计数为奇数时故意触发空指针
        if (state % 2 != 0) {
            ByteUtils.isEmpty(key);
            ((AesCipher) null).baseHashCode();
            throw null;
        }
        if (!ByteUtils.isEmpty(key)) {
            byte[] process = process(key, offset, len, iv, data, false);
            counter = (state + 89) % 128;
            return process;
        }
        throw new CryptoException(decodeText(true, new int[]{},
                "").intern(), 0x2840);
    }

    /**
     * <strong>运算或还原</strong>
     *
     * @param key     密钥
     * @param offset  密钥偏移
     * @param keyLen  密钥长度
     * @param iv      IV
     * @param data    数据
     * @param encrypt 是否加密状态
     * @return 运算结果
     */
    private static byte[] process(byte[] key, int offset, int keyLen, byte[] iv, byte[] data, boolean encrypt) throws CryptoException {
        // Checks run in a fixed order: probe, null IV, empty key or data or zero key length, slice
        // bounds, key length, IV length. The first check that fails decides which CryptoException
        // is thrown.
        state = (counter + 109) % 128;
        // When ProbeSupport.probeAvailable returns true, no cipher work is done and the call ends
        // in the uncoded CryptoException at the bottom.
        if (!ProbeSupport.probeAvailable()) {
            if (iv == null) {
                throw new CryptoException(decodeText(true, new int[]{},
                        "").intern(), 0x2841);
            } else if (!ByteUtils.isEmpty(key) && !ByteUtils.isEmpty(data) && keyLen != 0) {
                // keyLen is already known to be non-zero, so the modulo below cannot divide by
                // zero. From counter 1, state is 26, so the offset + keyLen bound is the one used.
                state = (counter + 25) % 128;
                // A slice that fails this bound falls through to code 0x2842, the same code as an
                // empty key or empty data.
                if (state % 2 != 0 ? offset % keyLen <= key.length : offset + keyLen <= key.length) {
                    // Only 16-, 24- or 32-byte keys are accepted, and the IV must be exactly 16
                    // bytes.
                    if (keyLen == 16 || keyLen == 24 || keyLen == 32) {
                        if (iv.length == 16) {
                            boolean pi = false;
                            PaddingScheme paddingScheme = new PaddingScheme();
                            AesEngine cipherEngine = new AesEngine(new ECAesEngine());
                            BlockCipher blockCipher = new PaddedBlockCipher(cipherEngine, paddingScheme);
                            // The encrypt flag picks the direction; the key is keyLen bytes of the
                            // caller's array starting at offset.
                            blockCipher.init((encrypt), new ParametersWithIV(new KeyParameter(key, offset, keyLen), iv));
                            // getOutputSize gives room for the largest possible result.
                            // processBytes and doFinal each return how many bytes they wrote, and
                            // copyRange keeps only that sum.
                            byte[] bytes = new byte[blockCipher.getOutputSize(data.length)];
                            int processBytes = blockCipher.processBytes(data, 0, data.length, bytes, 0);
                            try {
                                return ByteArrayUtil.copyRange(bytes, 0, processBytes + blockCipher.doFinal(bytes, processBytes));
                            } catch (DataLengthException e) {
                                // Failures thrown by doFinal become 0x27D9 for data length, 0x27DA
                                // for illegal state and 0x27DB for a bad cipher result; pi is
                                // false, so the message is not reversed.
                                throw new CryptoException(decodeText(pi, new int[]{},
                                        "").intern(), 0x27D9);
                            } catch (IllegalStateException e) {
                                throw new CryptoException(decodeText(pi, new int[]{},
                                        "").intern(), 0x27DA);
                            } catch (BadCipherException e) {
                                throw new CryptoException(decodeText(pi, new int[]{},
                                        "").intern(), 0x27DB);
                            }
                        } else {
                            throw new CryptoException(decodeText(true, new int[]{},
                                    "").intern());
                        }
                    } else {
                        throw new CryptoException(decodeText(false, new int[]{},
                                "").intern());
                    }
                }
            }
            throw new CryptoException(decodeText(true, new int[]{},
                    "").intern(), 0x2842);
        }
        throw new CryptoException(decodeText(false, new int[]{},
                "").intern());
    }

    /**
     * Source characters for decodeText, which slices each message out of it by start and length.
     */
    private static char[] charTable = {};

    /**
     * <strong>生成密钥</strong>
     *
     * @return 密钥
     */
    public static byte[] generateKey() throws CryptoException {
        // Counter comes from the state left by the previous call. From the initial state 0 it
        // becomes 53, newRandomKey sees 88, which is even, and a 16-byte key is returned.
        counter = (state + 53) % 128;
        byte[] keys = newRandomKey();
        state = (counter + 27) % 128;
        return keys;
    }

    /**
     * <strong>新建随机密钥</strong>
     *
     * @return 密钥
     */
    private static byte[] newRandomKey() throws CryptoException {
        state = (counter + 35) % 128;
        // Odd state gives a 24-byte key and even state a 16-byte key, so the key size depends on
        // earlier calls.
        if (!(state % 2 == 0)) {
            byte[] keys = new byte[24];
            ProviderRegistry.getProvider().nextBytes2(keys);
            return keys;
        } else {
            byte[] key = new byte[16];
            ProviderRegistry.getProvider().nextBytes2(key);
            return key;
        }
    }

    /**
     * <strong>新建空块</strong>
     *
     * @return 空块
     */
    public static byte[] newEmptyBlock() {
        // From counter 1, newZeroBlock sets state to 32 and counter to 103, so its test passes.
        // Here state becomes (103 + 51) % 128 = 26, which is even, and the 16 zero bytes are
        // returned.
        state = (counter + 75) % 128;
        byte[] emptyBlock = newZeroBlock();
        state = (counter + 51) % 128;
        // 计数为奇数时故意触发空指针
        if (state % 2 != 0) {
            ((AesCipher) null).baseHashCode();
            throw null;
        }
        return emptyBlock;
    }

    /**
     * <strong>新建零块</strong>
     *
     * @return 零块
     */
    private static byte[] newZeroBlock() {
        state = (counter + 31) % 128;
        byte[] zeroBlock = new byte[16];
        counter = (state + 71) % 128;
        // 计数为偶数时故意触发空指针
        if (counter % 2 == 0) {
            ((AesCipher) null).baseHashCode();
            throw null;
        }
        return zeroBlock;
    }

    /**
     * <strong>随机字节</strong>
     *
     * @return 字节
     */
    public static byte[] randomBytes(int len) throws CryptoException {
        // From counter 1: state is 66 here, fillRandomBytes also ends with state 66, and counter
        // becomes 79, which is odd, so the bytes are returned.
        state = (counter + 63) % 128;
        byte[] bytes = fillRandomBytes(len);
        counter = (state + 13) % 128;
        // 计数为偶数时故意触发空指针
        if (counter % 2 == 0) {
            ((AesCipher) null).baseHashCode();
            throw null;
        }
        return bytes;
    }

    /**
     * <strong>填充随机字节</strong>
     *
     * @return 字节
     */
    private static byte[] fillRandomBytes(int len) throws CryptoException {
        state = (counter + 101) % 128;
        // A negative len makes this allocation throw NegativeArraySizeException; zero allocates an
        // empty array.
        byte[] bytes = new byte[len];
        ProviderRegistry.getProvider().nextBytes2(bytes);
        state = (counter + 65) % 128;
        return bytes;
    }

    /**
     * The cast to the type variable is unchecked and erased, so any Throwable, checked ones
     * included, leaves unwrapped and undeclared; the RuntimeException return type only lets
     * callers write throw rethrow(ex).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable e) throws T {
        throw (T) e;
    }

    // 从字符表解码混淆字符串
    private static String decodeText(boolean pi, int[] t, String text) {
        try {
            // Each byte of text, 1 or not, supplies the low bit of one character below.
            byte[] bytes = (byte[]) (text != null ? text.getBytes("") : text);
            // The loops use the shared DecodeState.index as their counter, so the whole decode
            // holds DecodeState.lock.
            synchronized (DecodeState.lock) {
                // t holds, in order: the start in charTable, the length, the value subtracted from
                // every char, and the rotation count.
                int i = t[0];
                int l = t[1];
                int o = t[2];
                int f = t[3];
                char[] table = charTable;
                char[] destTable = new char[l];
                System.arraycopy(table, i, destTable, 0, l);
                if (bytes != null) {
                    char[] r = new char[l];
                    char n = 0;
                    // Each output char is the table char doubled plus the bit, minus the previous
                    // output char; n starts at 0, so nothing is subtracted from the first char.
                    for (DecodeState.index = 0; DecodeState.index < l; DecodeState.index++) {
                        if (bytes[DecodeState.index] == 1) {
                            r[DecodeState.index] = (char) ((((int) destTable[DecodeState.index]) << 1) + 1 - (int) n);
                        } else {
                            r[DecodeState.index] = (char) ((((int) destTable[DecodeState.index]) << 1) - (int) n);
                        }
                        n = r[DecodeState.index];
                    }
                    destTable = r;
                }
                // Rotates left by f: the chars from index f onward move to the front and the first
                // f chars go to the end.
                if (f > 0) {
                    char[] g = new char[l];
                    System.arraycopy(destTable, 0, g, 0, l);
                    System.arraycopy(g, 0, destTable, l - f, f);
                    System.arraycopy(g, f, destTable, 0, l - f);
                }
                // When pi is true, the whole result is reversed.
                if (pi) {
                    char[] es = new char[l];
                    for (DecodeState.index = 0; DecodeState.index < l; DecodeState.index++) {
                        es[DecodeState.index] = destTable[l - DecodeState.index - 1];
                    }
                    destTable = es;
                }
                if (o > 0) {
                    for (DecodeState.index = 0; DecodeState.index < l; DecodeState.index++) {
                        destTable[DecodeState.index] = (char) (destTable[DecodeState.index] - t[2]);
                    }
                }
                return new String(destTable);
            }
        } catch (Throwable ex) {
            throw rethrow(ex);
        }
    }

    /**
     * Called through a null reference, so the call raises NullPointerException before this body
     * runs.
     */
    private int baseHashCode() {
        return super.hashCode();
    }
}
