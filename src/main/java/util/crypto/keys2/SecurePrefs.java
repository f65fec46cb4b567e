/*
 * Keeps byte-array entries encrypted in an Android SharedPreferences file, storing both the key
 * and the ciphertext as hex strings. Construction opens the file named by the caller. It then
 * loads the 16-byte random seed stored under the hex form of that name, or creates one on first
 * use, clearing the whole file first. put and get route values through encrypt and decrypt, which
 * build a KeyedBlockEncryptor from the provider's key, the seed and buildKeyMaterial, wrap it in
 * an IvCipher, then overwrite the key arrays and release the source. Two static counters,
 * sequenceIdx and sequenceNo, are advanced modulo 128 in most methods and shared by all instances;
 * several branches test their parity.
 */
package util.crypto.keys2;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Random;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import util.bytes.ByteUtils;
import util.stringdecode.HexCodec;
import util.crypto4.DecodeState2;

public class SecurePrefs {
    /**
     * Decodes an obfuscated string: each pair of chars is run through
     * 16 rounds of a TEA-style decryption with the mixKey constants.
     */
    private static String decodeString(String code, int nonce) {
        char[] first = (code != null) ? code.toCharArray() : null;
        // DecodeState2.index is static state held in DecodeState2, so the whole pass runs while
        // holding DecodeState2.LOCK.
        synchronized (DecodeState2.LOCK) {
            char[] out = new char[first.length];
            DecodeState2.index = 0;
            char[] pair = new char[2];
            // Two chars are consumed per pass, so code must have an even length; the cursor
            // advances by 2 at the end of each pass.
            while (DecodeState2.index < first.length) {
                pair[0] = first[DecodeState2.index];
                pair[1] = first[DecodeState2.index + 1];
                // sum starts at a fixed value and falls by a fixed step after each of the 16
                // rounds; each round first recovers pair[1] from pair[0], then pair[0] from the
                // new pair[1].
                int sum = 58224;
                for (int i = 0; i < 16; ++i) {
                    char right = pair[1];
                    char left = pair[0];
                    char newRight = (char) (right - (left + sum ^ (left << 4) + mixKeyC ^ (left >>> 5) + mixKeyB));
                    pair[1] = newRight;
                    int mixed = newRight + sum ^ (newRight << 4) + mixKeyA;
                    pair[0] = (char) (left - ((newRight >>> 5) + mixKeyD ^ mixed));
                    sum -= 40503;
                }
                out[DecodeState2.index] = pair[0];
                out[DecodeState2.index + 1] = pair[1];
                DecodeState2.index += 2;
            }
            // Only the first nonce chars are returned, so nonce must not exceed the input length.
            return new String(out, 0, nonce);
        }
    }

    private static char mixKeyD;
    private static char mixKeyC;
    /**
     * Every counter update reads one of sequenceIdx and sequenceNo, adds a constant and stores the
     * sum modulo 128 in the other, keeping both in 0..127.
     */
    private static int sequenceIdx = 1;
    public static int initCode;
    private static int sequenceNo;
    static {
        // Runs in order with sequenceNo still 0 and sequenceIdx 1: initTable computes 0 + 3 = 3,
        // which is odd, so its second branch runs and sequenceIdx becomes 3; then sequenceNo = (3
        // + 105) % 128 = 108.
        initKeys();
        initTable();
        emptyBytes = new byte[]{};
        className = SecurePrefs.class.getName();
        int ceil = sequenceIdx + 105;
        sequenceNo = ceil % 128;
    }

    /**
     * Guards the editor sequences in remove, clear and storeEntry; storeValue and loadValue read
     * and write without it.
     */
    private Lock lock = new ReentrantLock();
    /**
     * The seed read or created by initSeed, passed to every KeyedBlockEncryptor that encrypt and
     * decrypt build.
     */
    private byte[] seedBytes;
    private SharedPreferences prefs;
    private Context context;
    private static char mixKeyB;
    /**
     * The hex of the name's bytes in the platform default charset; the seed is stored under this
     * key in the same file as the entries.
     */
    private final String hashedName;
    private String prefsName;
    /**
     * Supplies the key read through getResult at the start of each encrypt and decrypt.
     */
    private NonceMaskedValue keyProvider;
    private static char mixKeyA;
    /**
     * Byte table read by decodeName and initSeed; assigned by initTable.
     */
    public static byte[] tableData;

    /**
     * Must run before any decodeString call; the static block calls it first.
     */
    static void initKeys() {
        mixKeyA = '\u753c';
        mixKeyB = '\u195c';
        mixKeyD = '\u72c8';
        mixKeyC = '\u552d';
    }

    /**
     * The parity of sequenceNo + 83 picks one of two formulas for the first value, the table start
     * index temp and the stop index xor; each later byte is the previous value minus the next
     * table byte minus 3, until the write index reaches xor.
     */
    private static String decodeName(int bound, byte pick, short decoy) {
        int ceil = sequenceNo + 83;
        sequenceIdx = ceil % 128;
        int n = -1;
        byte[] next;
        int decoded;
        int temp;
        int xor;
        byte[] tableData1 = tableData;
        if (ceil % 2 != 0) {
            decoded = 106 - (decoy * 2);
            temp = (pick * 2) + 4;
            // Example: bound 0 gives a 26-byte buffer with stop index 25, so 26 bytes are written.
            int length = (bound * 2) + 26;
            next = new byte[length];
            xor = length - 1;
        } else {
            decoded = 126 - (5 >>> decoy);
            temp = (2 >>> pick) + 27;
            int length = 5 % bound + 56;
            next = new byte[length];
            xor = length + 59;
        }
        int value;
        int step;
        if (tableData1 == null) {
            step = decoded;
            value = xor;
        } else {
            n++;
            next[n] = (byte) decoded;
            if (n == xor) {
                return new String(next, 0);
            }
            step = tableData1[temp];
            value = decoded;
        }
        while (true) {
            temp++;
            value = value - step - 3;
            int counter = sequenceNo + 81;
            sequenceIdx = counter % 128;
            n++;
            next[n] = (byte) value;
            if (n == xor) {
                break;
            }
            step = tableData1[temp];
        }
        // String(byte[], int) sets each char's high byte to 0 and takes its low byte from the
        // array.
        return new String(next, 0);
    }

    /**
     * Both branches assign an empty table; the parity of sequenceNo + 3 only selects initCode.
     */
    static void initTable() {
        int ceil = sequenceNo + 3;
        sequenceIdx = ceil % 128;
        if (ceil % 2 == 0) {
            tableData = new byte[]{};
            initCode = 6459;
        } else {
            tableData = new byte[]{};
            initCode = 150;
        }
    }

    /**
     * The generic cast is erased at runtime, so any Throwable, checked or not, propagates
     * unwrapped; the return type lets callers write throw rethrow(t) so the statement ends control
     * flow.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }

    private void initSeed() {
        // Must run after prefsName and hashedName are set; prefs is assigned here before any other
        // method reads it.
        try {
            int ceil = sequenceNo + 41;
            sequenceIdx = ceil % 128;
            // Mode 0 is MODE_PRIVATE.
            prefs = context.getSharedPreferences(prefsName, 0);
            byte[] pigeonholeBuffer = loadValue(hashedName);
            // A missing or empty seed means first use, and clear() empties the whole file first,
            // so no entries encrypted under an earlier seed remain.
            if (pigeonholeBuffer == null || pigeonholeBuffer.length == 0) {
                clear();
                pigeonholeBuffer = new byte[16];
                int next = sequenceIdx + 79;
                sequenceNo = next % 128;
                Random rng;
                // The generator is created reflectively from a name built by decodeName and cast
                // to SecureRandom; an exception wrapping a cause, such as
                // InvocationTargetException, rethrows that cause instead.
                try {
                    byte x = tableData[12];
                    byte y = x;
                    rng = (SecureRandom) Class.forName(decodeName(x, y, y)).getDeclaredConstructor().newInstance();
                } catch (Throwable e) {
                    Throwable t = e.getCause();
                    if (t != null) throw t;
                    throw e;
                }
                // The 16 random bytes are persisted as hex before being kept in memory.
                rng.nextBytes(pigeonholeBuffer);
                storeValue(hashedName, pigeonholeBuffer);
                HexCodec.hexEncode(pigeonholeBuffer);
                int after = sequenceIdx + 117;
                sequenceNo = after % 128;
            } else {
                HexCodec.hexEncode(pigeonholeBuffer);
            }
            // A copy is kept, so later writes to pigeonholeBuffer do not affect seedBytes.
            seedBytes = pigeonholeBuffer.clone();
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Looks up the hex form of keyBytes; a null key or a missing or empty entry yields null
     * without decryption, and cipher failures surface as RouteException carrying the same message.
     */
    public byte[] get(byte[] keyBytes) throws RouteException {
        byte[] result;
        byte[] val = findEntry(keyBytes);
        if (val != null) {
            int n = sequenceNo + 13;
            sequenceIdx = n % 128;
            try {
                result = decrypt(val);
                ByteUtils.wipe(result);
            } catch (CipherException ce) {
                throw new RouteException(ce.getMessage());
            }
        } else {
            result = null;
        }
        int ceil = sequenceIdx + 27;
        sequenceNo = ceil % 128;
        if (ceil % 2 != 0) {
            throw new NullPointerException();
        }
        return result;
    }

    public void put(byte[] keyBytes, byte[] plainBytes) throws RouteException {
        // Nothing is written when either argument is null or encryption returns null; otherwise
        // the ciphertext is stored as hex under the hex key, replacing any earlier value.
        if (keyBytes != null) {
            int base = sequenceNo;
            int ceil = base + 59;
            sequenceIdx = ceil % 128;
            if (plainBytes != null) {
                base += 39;
                sequenceIdx = base % 128;
                try {
                    final byte[] result = encrypt(plainBytes);
                    if (result != null) {
                        HexCodec.hexEncode(keyBytes);
                        HexCodec.hexEncode(result);
                        storeEntry(keyBytes, result);
                    }
                } catch (CipherException ce) {
                    throw new RouteException(ce.getMessage());
                }
            }
        }
        int ceil = sequenceIdx + 109;
        sequenceNo = ceil % 128;
    }

    public void remove(byte[] keyBytes) {
        // A null key is a no-op.
        if (keyBytes == null) {
            int next = sequenceNo + 97;
            sequenceIdx = next % 128;
            return;
        }

        HexCodec.hexEncode(keyBytes);
        try {
            lock.lock();
            // The removal is committed synchronously while the lock is held.
            SharedPreferences.Editor e = prefs.edit();
            e.remove(HexCodec.hexEncode(keyBytes));
            e.commit();
            prefs.getString(HexCodec.hexEncode(keyBytes), null);
        } finally {
            lock.unlock();
        }

        int next = sequenceIdx + 85;
        sequenceNo = next % 128;
    }

    public void clear() {
        // Removes every key in the file, including the seed entry under hashedName, so a later
        // construction with the same name generates a new seed while this instance keeps its
        // seedBytes in memory.
        int ceil = sequenceIdx + 121;
        sequenceNo = ceil % 128;
        boolean asBool = ceil % 2 != 0;
        SharedPreferences.Editor editor;
        Iterator<String> it;
        try {
            if (asBool) {
                lock.lock();
                prefs.edit();
                prefs.getAll().keySet().iterator();
                throw new NullPointerException();
            }
            lock.lock();
            editor = prefs.edit();
            it = prefs.getAll().keySet().iterator();
        } catch (Throwable e) {
            // The lock is taken before the editor and iterator are built, so each failure path
            // unlocks once before rethrowing.
            lock.unlock();
            throw e;
        }
        ceil = sequenceIdx + 115;
        sequenceNo = ceil % 128;
        try {
            while (it.hasNext()) {
                editor.remove(it.next());
                // Each removal is committed on its own inside the loop.
                editor.commit();
            }
        } catch (Throwable e) {
            lock.unlock();
            throw e;
        }
        lock.unlock();
        ceil = sequenceNo + 77;
        sequenceIdx = ceil % 128;
    }

    private static final byte[] emptyBytes;
    private static final String className;


    public SecurePrefs(Context context, final String name, NonceMaskedValue key) {
        // initSeed reads context, prefsName and hashedName, so all three are assigned before it is
        // called.
        keyProvider = key;
        this.context = context;
        prefsName = name;
        hashedName = HexCodec.hexEncode(name.getBytes());
        initSeed();
    }

    private void storeValue(String key, byte[] plaintextBytes) {
        // Writes the hex form of plaintextBytes under key as given, with no hex-encoding of the
        // key as storeEntry does, and commits; either argument null skips the write.
        int base = sequenceNo;
        int ceil = base + 35;
        sequenceIdx = ceil % 128;
        if (key != null) {
            ceil = base + 59;
            sequenceIdx = ceil % 128;
            if (plaintextBytes != null) {
                base += 73;
                sequenceIdx = base % 128;
                HexCodec.hexEncode(plaintextBytes);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString(key, HexCodec.hexEncode(plaintextBytes));
                editor.commit();
            }
        }
        ceil = sequenceIdx + 87;
        sequenceNo = ceil % 128;
    }

    private byte[] loadValue(String key) {
        // Returns null when key is absent or maps to an empty string, otherwise the hex-decoded
        // bytes.
        int x = sequenceIdx + 95;
        sequenceNo = x % 128;
        byte[] fPtr = null;
        String value = prefs.getString(key, null);
        if (value == null) {
            return fPtr;
        }
        if (!value.isEmpty()) {
            x = sequenceIdx + 103;
            sequenceNo = x % 128;
            fPtr = HexCodec.hexDecode(value);
            HexCodec.hexEncode(fPtr);
        }
        return fPtr;
    }

    private void storeEntry(byte[] key, byte[] encodedBytes) {
        // Both key and value are hex-encoded before putString, matching how findEntry and remove
        // look them up.
        int nextIdx = sequenceIdx + 111;
        sequenceNo = nextIdx % 128;
        try {
            lock.lock();
            SharedPreferences.Editor editor = prefs.edit();
            HexCodec.hexEncode(key);
            HexCodec.hexEncode(encodedBytes);
            editor.putString(HexCodec.hexEncode(key), HexCodec.hexEncode(encodedBytes));
            editor.commit();
        } finally {
            lock.unlock();
        }
        int next = sequenceIdx + 53;
        sequenceNo = next % 128;
        if (next % 2 != 0) {
            throw new NullPointerException();
        }
    }

    private byte[] findEntry(byte[] key) {
        // Reads the hex form of key; a null key, a missing entry and an empty string all give
        // null.
        byte[] fPtr = null;
        if (key != null) {
            int result = sequenceNo + 37;
            sequenceIdx = result % 128;
            HexCodec.hexEncode(key);
            String value = prefs.getString(HexCodec.hexEncode(key), null);
            if (value == null) {
                return fPtr;
            }
            if (!value.isEmpty()) {
                result = sequenceNo + 117;
                sequenceIdx = result % 128;
                fPtr = HexCodec.hexDecode(value);
                HexCodec.hexEncode(fPtr);
            }
        }
        return fPtr;
    }

    // ---------------- Encryption / De-Cryption Methods
    /**
     * Encrypts with a cipher keyed by the provider's key, the stored seed
     * and the built key material; intermediate key arrays are overwritten
     * afterwards.
     */
    private byte[] encrypt(byte[] plainTextBytes) throws CipherException {
        try {
            HexCodec.hexEncode(plainTextBytes);
            byte[] maskKey = null;
            byte[] keyMaterial = null;
            CipherSource encryptorSeed = null;
            byte[] encBytes;
            try {
                // Each call fetches the key anew and builds fresh key material; both are
                // overwritten on every exit path.
                maskKey = keyProvider.getResult();
                ByteUtils.wipe(maskKey);
                keyMaterial = buildKeyMaterial();
                HexCodec.hexEncode(keyMaterial);
                HexCodec.hexEncode(seedBytes);
                // The cipher source combines the fixed 256, the provider key, the seed and the key
                // material, and is released after use.
                encryptorSeed = new KeyedBlockEncryptor(256, maskKey, seedBytes, keyMaterial);
                IvCipher cipher = new IvCipher();
                cipher.setCipherSource(encryptorSeed);
                encBytes = cipher.encrypt(plainTextBytes);
                ByteUtils.wipe(plainTextBytes);
            } catch (Throwable t) {
                HexCodec.hexEncode(plainTextBytes);
                wipe(maskKey);
                wipe(keyMaterial);
                if (encryptorSeed != null) {
                    encryptorSeed.release();
                    int next = sequenceIdx + 9;
                    sequenceNo = next % 128;
                }
                HexCodec.hexEncode(plainTextBytes);
                throw t;
            }
            HexCodec.hexEncode(plainTextBytes);
            wipe(maskKey);
            wipe(keyMaterial);
            int next = sequenceIdx + 119;
            sequenceNo = next % 128;
            encryptorSeed.release();
            HexCodec.hexEncode(plainTextBytes);
            return encBytes;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    private byte[] decrypt(byte[] encBytes) throws CipherException {
        // Builds its cipher source from the same four inputs as encrypt; unlike encrypt, it does
        // not overwrite the input array.
        try {
            int base = sequenceIdx;
            int next = base + 87;
            sequenceNo = next % 128;
            if (encBytes != null) {
                base += 35;
                sequenceNo = base % 128;
                HexCodec.hexEncode(encBytes);
            }
            byte[] maskKey = null;
            byte[] keyMaterial = null;
            CipherSource enc = null;
            byte[] result;
            try {
                maskKey = keyProvider.getResult();
                ByteUtils.wipe(maskKey);
                keyMaterial = buildKeyMaterial();
                HexCodec.hexEncode(keyMaterial);
                HexCodec.hexEncode(seedBytes);
                enc = new KeyedBlockEncryptor(256, maskKey, seedBytes, keyMaterial);
                IvCipher cipher = new IvCipher();
                cipher.setCipherSource(enc);
                result = cipher.decrypt(encBytes);
            } catch (Throwable t) {
                wipe(maskKey);
                wipe(keyMaterial);
                if (enc != null) {
                    enc.release();
                }
                throw t;
            }
            wipe(maskKey);
            wipe(keyMaterial);
            next = sequenceIdx + 99;
            sequenceNo = next % 128;
            enc.release();
            next = sequenceIdx + 53;
            sequenceNo = next % 128;
            return result;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Builds key material as follows:
     *  <br>emptyBytes + a zero byte +
     *  <br>hexdec(decoded string) +
     *  <br>256 as a little-endian int
     */
    private byte[] buildKeyMaterial() {
        int n = sequenceIdx + 95;
        sequenceNo = n % 128;
        byte[] zeroByte = { 0x00 };
        byte[] fromHex = null;
        byte[] seed = null;
        byte[] fPtr;
        try {
            // The hex string comes from decodeString and is interned before decoding.
            fromHex = HexCodec.hexDecode(decodeString("", 63 - MotionEvent.axisFromString("")).intern());
            // 256 in little-endian order is {0x00, 0x01, 0x00, 0x00}.
            seed = writeIntLE(256, new byte[4]);
            // Layout example: emptyBytes is empty, so the zero byte sits at index 0 and fromHex
            // starts at 1; with a 32-byte fromHex, the integer occupies indices 33 to 36, for 37
            // bytes in total.
            fPtr = new byte[emptyBytes.length + fromHex.length + seed.length + 1];
            System.arraycopy(emptyBytes, 0, fPtr, 0, emptyBytes.length);
            int test = emptyBytes.length + 0;
            System.arraycopy(zeroByte, 0, fPtr, test, 1);
            test = test + 1;
            System.arraycopy(fromHex, 0, fPtr, test, fromHex.length);
            System.arraycopy(seed, 0, fPtr, test + fromHex.length, seed.length);
        } finally {
            // The temporaries are overwritten only after being copied into fPtr, so the result is
            // unaffected; seed {0,1,0,0} becomes all zero because wipe fills with the first byte.
            wipeAll(fromHex, seed, zeroByte);
        }
        n = sequenceNo + 113;
        sequenceIdx = n % 128;
        return fPtr;
    }
/*======================== UTIL FUNCTIONS =====================================*/

    /**
     * Overwrites every byte with the array's first byte.
     * @return always null
     */
    private byte[] wipe(byte[] bytes) {
        // Null and empty arrays are left unchanged.
        if (bytes != null) {
            int base = sequenceNo;
            int next = base + 77;
            sequenceIdx = next % 128;
            if (bytes.length > 0) {
                base += 91;
                sequenceIdx = base % 128;
                Arrays.fill(bytes, bytes[0]);
            }
        }
        int n = sequenceIdx + 87;
        sequenceNo = n % 128;
        if (n % 2 != 0) {
            throw new NullPointerException();
        }
        return null;
    }

    private void wipeAll(byte[]... args) {
        // Each pass wipes the current argument; the parity of the recomputed counter then decides
        // whether the index advances by 1 or by 119.
        int next = sequenceIdx + 125;
        sequenceNo = next % 128;
        int length = args.length;
        int i = 0;
        while (i < length) {
            next = sequenceNo + 5;
            sequenceIdx = next % 128;
            if (next % 2 == 0) {
                wipe(args[i]);
                i += 119;
                continue;
            }
            wipe(args[i]);
            i++;
        }
    }

    private byte[] writeIntLE(int i, byte[] bits) {
        // Writes i into the first four bytes, least significant first, and returns the same array;
        // a null or shorter array throws IllegalArgumentException with a message from
        // decodeString.
        if (bits != null) {
            int next = sequenceIdx;
            int ceil = next + 119;
            sequenceNo = ceil % 128;
            if (bits.length >= 4) {
                bits[0] = (byte) i;
                bits[1] = (byte) (i >> 8);
                bits[2] = (byte) (i >> 16);
                bits[3] = (byte) (i >> 24);
                next += 45;
                sequenceNo = next % 128;
                return bits;
            }
        }
        throw new IllegalArgumentException(decodeString("", 24 - (ViewConfiguration.getTapTimeout() >> 16)).intern());
    }
}
