/*
 * Keeps byte values in an app-private SharedPreferences file, encrypted with a random 16-byte key
 * kept in that same file. The constructor opens the file and reads the key from the entry named by
 * prefsKey, or clears the file and writes a fresh key when that entry is missing or empty. store
 * and load name each entry by the hex of its key bytes and keep the ciphertext as hex. encrypt and
 * decrypt both build a KeyedBlockEncryptor from the key source result, the stored key and a
 * buildHeader result, and drive it through an IvCipher. The static state and counter fields are
 * stepped modulo 128 in most methods and shared by every instance, and several paths throw on
 * their parity, so whether a call succeeds can depend on earlier calls.
 */
package util.payment.experience;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.KeyEvent;

import java.io.UnsupportedEncodingException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Random;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import util.bytes.ByteUtils;
import util.stringdecode.HexCodec;
import util.crypto.keys2.CipherException;
import util.crypto.keys2.CipherSource;
import util.crypto.keys2.IvCipher;
import util.crypto.keys2.KeyedBlockEncryptor;
import util.crypto.keys2.NonceMaskedValue;
import util.crypto.keys2.RouteException;
import util.crypto4.DecodeState4;

public class SecurePrefs {

    private String prefsName;
    /**
     * Hex of prefsName's bytes in the platform default charset, used as the name of the entry that
     * holds the file key.
     */
    private final String prefsKey;
    private SharedPreferences prefs;
    private NonceMaskedValue keySource;
    private byte[] secretKey;
    private Context context;
    /**
     * Taken only by clear and writeEntry; the other read and write helpers reach prefs without it.
     */
    private Lock lock = new ReentrantLock();

    public SecurePrefs(Context context,
                       String prefsName,
                       NonceMaskedValue keySource)
    {
        this.keySource = keySource;
        this.context = context;
        this.prefsName = prefsName;
        this.prefsKey = HexCodec.hexEncode(prefsName.getBytes());
        // Runs last because it reads context, prefsName, prefsKey and keySource, and it is what
        // assigns prefs.
        loadOrCreateKey();
    }
    private void loadOrCreateKey()
    {
        // Both branches open the same file in private mode; the test only advances state.
        if ((state = (counter + 29) % 128) % 2 == 0)
        {
            prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        } else
        {
            prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        }
        byte[] val = readString(prefsKey);
        if (val == null || val.length == 0)
        {
            // Entries cannot be decrypted without the stored key, so every entry is removed before
            // a new key is made and written.
            clear();
            byte[] key = new byte[16];
            state = (counter + 9) % 128;
            Random rand;
            try
            {
                byte[] seed = seedBytes;
                byte start = seed[12];
                // The cast requires the loaded class to be SecureRandom or a subclass; any
                // reflection or cast failure lands in the catch below.
                rand = (SecureRandom)Class.forName(decodeLiteral(start, start, seed[10])).getDeclaredConstructor().newInstance();
            }catch (Throwable c)
            {
                // Constructor failures reached through reflection arrive wrapped, so the cause is
                // rethrown unwrapped when there is one.
                Throwable cause = c.getCause();
                if (cause != null)
                {
                    throw rethrow(cause);
                }
                throw rethrow(c);
            }
            rand.nextBytes(key);

            // Stored as hex under prefsKey; the instance keeps its own copy in secretKey.
            writeString(prefsKey, key);
            HexCodec.hexEncode(key);
            counter = (state + 25) % 128;
            secretKey =  key.clone();
        }else
        {
            HexCodec.hexEncode(val);
            secretKey = val.clone();
        }
    }
    /**
     * Loads an encrypted value from the app private store.
     * @param key The key for which to load the data.
     * @return The decrypted data in a byte array, or null if nothing is stored.
     * @throws RouteException If decryption fails.
     */
    public byte[] load(byte[] key) throws RouteException {
        byte[] output = null;
        // Returns null when the entry is absent or its string is empty, in which case load skips
        // decryption and returns null.
        byte[] cipherText = readEntry(key);
        if (cipherText != null)
        {
            counter = (state + 1) % 128;
            try {
                output = decrypt(cipherText);
                ByteUtils.wipe(output);
            } catch (CipherException e) {
                // Only the message survives; the CipherException's stack and type are not kept.
                throw new RouteException(e.getMessage());
            }
        }
        counter = (state + 81) % 128;
        return output;
    }
    /**
     * Encrypt and store data in private app preferences.
     * @param key The key for which to save data.
     * @param input The data to encrypt.
     * @throws RouteException If encryption fails.
     */
    public void store(byte[] key, byte[] input) throws RouteException
    {
        int base = counter;
        state = (base + 49) % 128;
        // A null key or null input returns without writing and without any error.
        if (key == null)
        {
            return;
        }
        // Both branches test input the same way; the test only advances state.
        if ((state = (base + 111) % 128) % 2 == 0)
        {
            if (input == null)
            {
                return;
            }
        }else
        {
            if (input == null)
            {
                return;
            }
        }
        try
        {
            // Encrypts and writes only when (counter + 61) % 128 is odd; with counter 96 on entry
            // that is 29, so the write happens.
            if ((state = (base + 61) % 128) % 2 != 0)
            {
                byte[] ciphertext = encrypt(input);
                if (ciphertext != null)
                {
                    HexCodec.hexEncode(key);
                    HexCodec.hexEncode(ciphertext);
                    // A null ciphertext leaves the store unchanged with no error.
                    writeEntry(key, ciphertext);
                }
            }else
            {
                encrypt(input);
                // Unexpected counter parity: fail hard.
                throw new NullPointerException();
            }
        } catch (CipherException e) {
            throw new RouteException(e.getMessage());
        }
    }
    /**
     * Clear or Erase all current entries in our app private secure store.
     */
    public void clear()
    {
        counter = (state + 125) % 128;
        try {
            lock.lock();
            SharedPreferences.Editor editor = prefs.edit();
            // Iterates a snapshot from getAll and commits after each removal. The entry holding
            // the file key is removed too; secretKey stays in memory, and a later constructor on
            // this file makes a new key.
            for (String key : prefs.getAll().keySet()) {
                counter = (state + 13) % 128;
                editor.remove(key);
                editor.commit();
            }
        }finally{
            lock.unlock();
        }
    }
    private byte[] encrypt(byte[] input)
            throws CipherException
    {
        byte[] output;
        byte[] masterKey = null;
        byte[] IV = null;
        CipherSource src = null;
        HexCodec.hexEncode(input);
        try
        {
            // Asked for again on every call rather than cached.
            masterKey = keySource.getResult();
            ByteUtils.wipe(masterKey);
            IV = buildHeader();
            HexCodec.hexEncode(IV);
            HexCodec.hexEncode(secretKey);
            // Key material is the key source result plus the per-file stored key, with the header
            // as the last argument.
            src = new KeyedBlockEncryptor(256, masterKey, secretKey, IV);
            IvCipher cipher = new IvCipher();
            cipher.setCipherSource(src);
            output = cipher.encrypt(input);
            // The caller's input array goes to ByteUtils.wipe once encrypted, so callers should
            // treat it as consumed.
            ByteUtils.wipe(input);
        }catch (Throwable e)
        {
            HexCodec.hexEncode(input);
            wipe(masterKey);
            wipe(IV);
            if (src != null)
            {
                src.release();
            }
            HexCodec.hexEncode(input);
            throw rethrow(e);
        }
        HexCodec.hexEncode(input);
        wipe(masterKey);
        wipe(IV);
        counter = (state + 33) % 128;
        // Release on the success path, matching the release in the catch.
        src.release();
        HexCodec.hexEncode(input);
        return output;
    }
    /**
     * Builds its cipher exactly as encrypt does, so data decrypts only with the same key source
     * result and the same stored key.
     */
    private byte[] decrypt(byte[] input)  throws CipherException
    {
        byte[] output;
        byte[] masterKey = null;
        byte[] IV = null;
        CipherSource src = null;
        int base = state;
        counter = (base + 3) % 128;
        if (input != null)
        {
            counter = (base + 51) % 128;
            HexCodec.hexEncode(input);
        }
        try
        {
            masterKey = keySource.getResult();
            ByteUtils.wipe(masterKey);
            IV = buildHeader();
            HexCodec.hexEncode(IV);
            HexCodec.hexEncode(secretKey);
            src = new KeyedBlockEncryptor(256, masterKey, secretKey, IV);
            IvCipher cipher = new IvCipher();
            cipher.setCipherSource(src);
            output = cipher.decrypt(input);
        }finally
        {
            wipe(masterKey);
            wipe(IV);
            if (src != null)
            {
                src.release();
            }
        }
        return output;
    }
    private void writeString(String name, byte[] val)
    {
        state = (counter + 101) % 128;
        // A null name or value skips the write silently.
        if (name == null || val == null)
        {
            return;
        }
        HexCodec.hexEncode(val);
        SharedPreferences.Editor editor = prefs.edit();
        // commit writes synchronously, so the key is on disk before the constructor continues.
        editor.putString(name,  HexCodec.hexEncode(val));
        editor.commit();
        counter = (state + 7) % 128;
    }
    private byte[] readString(String name)
    {
        state = (counter + 9) % 128;
        // A missing entry and an empty string both give null.
        String val = prefs.getString(name, null);
        byte[] buf = null;
        if (val != null && !val.isEmpty())
        {
            buf = HexCodec.hexDecode(val);
            HexCodec.hexEncode(buf);
            state = (counter + 81) % 128;
        }
        // On the first call after class load counter is 72, so state becomes 81 and check 96 when
        // nothing is stored, or 25 and 40 when a value is found; both are even and the method
        // returns.
        int check = state + 15;
        counter = check % 128;
        if (check % 2 != 0)
        {
            // Unexpected counter parity: fail hard.
            throw new NullPointerException();
        }
        return buf;
    }
    private void writeEntry(byte[] name, byte[] input)
    {
        counter = (state + 65) % 128;
        try
        {
            lock.lock();
            SharedPreferences.Editor editor = prefs.edit();
            HexCodec.hexEncode(name);
            HexCodec.hexEncode(input);
            // Entry names use the same hex encoding as prefsKey, so key bytes equal to the prefs
            // name's bytes address the entry holding the file key.
            editor.putString(HexCodec.hexEncode(name), HexCodec.hexEncode(input));
            editor.commit();
        }finally{
            lock.unlock();
        }
        state = (counter + 105) % 128;
    }
    private byte[] readEntry(byte[] name)
    {
        // Throws before any lookup whenever state is even: state 20 gives 127 and throws, while
        // state 21 gives 128, counter 0, and continues.
        int check = state + 107;
        counter = check % 128;
        if (check % 2 != 0)
        {
            // Unexpected counter parity: fail hard.
            throw new NullPointerException();
        }
        byte[] buf = null;
        if (name != null)
        {
            HexCodec.hexEncode(name);
            String ent = prefs.getString(HexCodec.hexEncode(name), null);
            if (ent != null)
            {
                state = (counter + 9) % 128;
                if (!ent.isEmpty())
                {
                    buf = HexCodec.hexDecode(ent);
                    HexCodec.hexEncode(buf);
                    counter = (state + 41) % 128;
                }
            }
        }
        return buf;
    }
    private byte[] buildHeader()
    {
        state = (counter + 87) % 128;
        // Layout of the result is header, this single status byte, accessId, then the four bytes
        // from encodeInt, in that order.
        byte[] status = new byte[]{0};
        byte[] accessId = null;
        byte[] nl =  null;
        byte[] result;
        try
        {
            accessId = HexCodec.hexDecode(decodeString(null, Color.argb(0, 0, 0, 0) + 127, null,
                    "")
                    .intern());
            nl = encodeInt(256, new byte[4]);
            result = new byte[SecurePrefs.header.length +
                                accessId.length +
                                nl.length +
                                status.length];
            System.arraycopy(SecurePrefs.header, 0, result, 0, SecurePrefs.header.length);
            System.arraycopy(status, 0, result, SecurePrefs.header.length, status.length);
            System.arraycopy(accessId, 0, result, SecurePrefs.header.length + status.length, accessId.length);
            System.arraycopy(nl, 0, result, SecurePrefs.header.length + status.length + accessId.length, nl.length);
        }finally
        {
            // Runs after the copies into result, so clearing these temporaries leaves result
            // intact.
            wipeAll(accessId, nl, status);
        }
        counter = (state + 63) % 128;
        return result;
    }
    /**
     * Overwrites every byte of the buffer with its first byte.
     * @param input The buffer to wipe.
     * @return Always null.
     */
    private byte[] wipe(byte[] input)
    {
        byte[] output = null;
        counter = (state + 105) % 128;
        if (input != null)
        {
            state = (counter + 91) % 128;
            if (input.length > 0)
            {
                // Fills with the first byte, so the array ends uniform rather than zeroed: {7, 1,
                // 2} becomes {7, 7, 7}.
                Arrays.fill(input, input[0]);
                state = (counter + 23) % 128;
            }
        }
        return output;
    }
    private void wipeAll(byte[]... inps)
    {
        int base = counter;
        state = (base + 121) % 128;
        int l = inps.length;
        state = (base + 61) % 128;
        // Wipes each argument in order; null arguments are skipped inside wipe.
        for(int i = 0; i < l; i ++)
        {
            state = (counter + 65) % 128;
            wipe(inps[i]);
        }
    }
    /**
     * Writes val as four little-endian bytes into buffer.
     * @param val The value to write.
     * @param buffer The buffer to write into.
     * @return The same buffer.
     */
    private byte[] encodeInt(int val, byte[] buffer)
    {
        int step = state + 65;
        counter = step % 128;
        // The write starts at index 1 when (state + 65) is odd, otherwise at index 0.
        int offset = (step % 2 != 0) ? 1 : 0;
        if (buffer != null)
        {
            int check = counter + 69;
            state = check % 128;
            // With an odd check the buffer must hold offset + 4 bytes; with an even check any
            // length passes.
            if ((check % 2 != 0) ?
                    (buffer.length >= offset + 4) :
                    (buffer.length >= 0))
            {
                // Little-endian: 256 at offset 0 gives {0, 1, 0, 0}.
                buffer[offset] = (byte)val;
                buffer[1 + offset] = (byte)(val >> 8);
                buffer[2 + offset] = (byte)(val >> 16);
                buffer[3 + offset] = (byte)(val >> 24);
                state = (counter + 111) % 128;
                return buffer;
            }
        }
        throw new IllegalArgumentException(decodeString(null, 127 - (KeyEvent.getMaxKeyCode() >> 16), null,
                "")
                .intern());
    }
    /**
     * Chooses one of three sources by the static flags: the bytes of s, the chars of u, or the
     * ints of a. Each is read from last to first, shifted by r into charTable, and reduced by
     * tableOffset.
     */
    private static String decodeString(String u, int r, int[] a, String s) {
        try {
            byte[] bs = s != null ? s.getBytes("") : null;
            char[] t = u != null ? u.toCharArray() : null;
            // DecodeState4.length and index are shared static fields, so the whole loop runs under
            // DecodeState4.LOCK.
            synchronized (DecodeState4.LOCK) {
                char[] keypad = charTable;
                int index1 = tableOffset;
                if (useCharTable) {
                    char[] out = new char[DecodeState4.length = bs.length];
                    for (DecodeState4.index = 0; DecodeState4.index < DecodeState4.length; DecodeState4.index++) {
                        out[DecodeState4.index] = (char) (keypad[bs[DecodeState4.length - 1 - DecodeState4.index] + r] - index1);
                    }
                    return new String(out);
                } else if (reverseDecode) {
                    char[] out = new char[DecodeState4.length = t.length];
                    for (DecodeState4.index = 0; DecodeState4.index < DecodeState4.length; DecodeState4.index++) {
                        out[DecodeState4.index] = (char) (keypad[t[DecodeState4.length - 1 - DecodeState4.index] - r] - index1);
                    }
                    return new String(out);
                }
                char[] out = new char[DecodeState4.length = a.length];
                for (DecodeState4.index = 0; DecodeState4.index < DecodeState4.length; DecodeState4.index++) {
                    out[DecodeState4.index] = (char) (keypad[a[DecodeState4.length - 1 - DecodeState4.index] - r] - index1);
                }
                return new String(out);
            }
        } catch (UnsupportedEncodingException e) {
            throw rethrow(e);
        }
    }
    /**
     * Sets the flags so decodeString always takes its first branch, the one that reads from s.
     */
    static void initTables() {
        tableOffset = 222;
        charTable = new char[]{};
        useCharTable = true;
        reverseDecode = true;
    }
    /**
     * Left at 169 or 20407 by initSeedBytes, depending on the parity of state + 71.
     */
    public static int FLAG_BASE = (0);
    private static boolean useCharTable;
    private static boolean reverseDecode;
    private static int tableOffset;
    private static char[] charTable;
    private static final byte[] header = new byte[]{};
    private static final String className = SecurePrefs.class.getName();
    // Step counters updated throughout; some paths throw depending on their parity.
    private static int state = 1;

    public static byte[] seedBytes;
    static void initSeedBytes(){
        int step = state + 71;
        // With state at its initial 1, step is 72, so counter becomes 72 and the even branch sets
        // FLAG_BASE to 169.
        counter = step % 128;
        int flag;
        if (step % 2 == 0){
            seedBytes = new byte[]{};
            flag = 169;
        }else{
            seedBytes = new byte[]{};
            flag = 20407;
        }
        FLAG_BASE = flag;
    }
    private static int counter;
    static{
        // Static initializers run in textual order, so state is already 1 here, and the step at
        // the end leaves state at 79.
        initTables();
        initSeedBytes();
        state = (counter + 7) % 128;
    }
    private static String decodeLiteral(byte start, short offset, int length) {
        int base = counter;
        state = (base + 87) % 128;
        // Gives the first byte; each later byte is the previous one minus seed[pos] minus 3, and
        // pos starts reading at length + 5.
        int value = 106 - offset * 3;
        byte[] seed = seedBytes;
        int pos = length + 4;
        // The output length is 26 + 4 * start, so a start of 1 gives 30 bytes.
        byte[] arr = new byte[26 + (start * 4)];
        int final_index = arr.length - 1;
        int index = 0;
        if(seed == null) {
            state = (base + 63) % 128;
            value = final_index - pos - 3;
        }
        while(true) {
            arr[index] = (byte)(value);
            pos ++;
            if(index == final_index) {
                break;
            }
            index ++;
            value = value - seed[pos] - 3;
        }
        // This constructor takes each char as the byte value masked to 0 to 255, with a high byte
        // of 0.
        return new String(arr, 0);
    }

    // Throws any Throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T has no runtime effect, so the original exception propagates as it is; the
        // RuntimeException return type lets callers write throw rethrow(e) so their code still
        // ends in a throw.
        throw (T) thrown;
    }

}
