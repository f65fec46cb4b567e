/*
 * Keeps one secret byte array per process, sealed by a key held in a platform key store that is
 * reached only through reflection, with class names, method names and strings decoded at runtime
 * from static tables. Constructing the singleton makes sure a key exists under an alias, building
 * one through a generator and a parameter builder when it is missing. getKey returns the secret
 * from a masked in-memory copy, or else opens the record held by ByteStore, or, when
 * ByteStore.isAvailable() is false, seals 16 new random bytes and stores them as IV length, data
 * length, IV and sealed data. deleteKey clears the copy, the record and the key-store entry and
 * drops the singleton, so the next getInstance runs the whole setup again. The static initializer
 * must fill the tables before any decoding, and decryptString and decodeChars share static state,
 * which they guard with locks.
 */
package util.device;

import android.content.Context;
import android.graphics.Color;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.welrotec.mfs.mwsdk.exception.InternalComponentException;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

import util.stringdecode.HexCodec;
import util.crypto4.CipherTables;
import util.crypto4.DecodeState;

public final class KeyVault {
    /**
     * Round keys for decryptString; it reads entries 0 to 17, so it needs at least 18 of them, and
     * each call works on a clone.
     */
    private static int[] keySchedule;
    /**
     * Set to 116 by initSeeds and ORed into the third argument of the decodeName call that names
     * the builder's final no-argument method, so changing it changes that name.
     */
    public static int ecounter;
    /**
     * Source characters for decodeChars, which copies a slice of them given by a start position
     * and a length.
     */
    private static char[] charTable;
    /**
     * Bytes that drive decodeName and also supply most of the seeds and lengths passed to it.
     */
    public static byte[] byteTable;
    /**
     * Singleton created lazily by getInstance and reset to null by deleteKey.
     */
    private static KeyVault sharedInstance;

    /**
     * Masked copy of the secret; null means it has not been loaded yet. The zero-length record
     * case stores an empty array here without masking, which is harmless because masking an empty
     * array gives an empty array.
     */
    private byte[] cachedKey = null;
    /**
     * Kept only to reach ByteStore; the first context given to getInstance stays for the life of
     * the instance.
     */
    private Context context;

    static {
        // The tables must be filled before any decode helper runs, so initBlobs and initSeeds come
        // first.
        ecounter = 0;
        byteTable = null;
        initBlobs();
        initSeeds();
        sharedInstance = null;
    }

    /**
     * A failure in initKeyStore is caught here, so the instance is still created; the messages are
     * read and then discarded.
     */
    private KeyVault(Context context) {
        try {
            this.context = context;
            initKeyStore();
        } catch (InternalComponentException e) {
            e.getMessage();
            e.getCause().getMessage();
        }
    }

    /**
     * Synchronized on the class so two threads can't build two instances; a context passed after
     * the first call is ignored.
     */
    public static synchronized KeyVault getInstance(Context context) {
        if (sharedInstance == null) {
            sharedInstance = new KeyVault(context);
        }
        return sharedInstance;
    }

    /**
     * Opens the key store and returns early when the alias is already present and its lookup gives
     * a non-null entry; otherwise it configures a builder and generates a key under that alias.
     */
    private synchronized void initKeyStore() throws InternalComponentException {
        try {
            try {
                // The second argument to decryptString is the output length;
                // getPackedPositionGroup(0L) is 0, so this is 15.
                String androidKeyStore = decryptString(new int[]{},
                        15 - ExpandableListView.getPackedPositionGroup(0L)).intern();
                byte[] table = byteTable;

                Object keyStore;
                try {
                    // Static factory on the class named by the table bytes, taking the decoded
                    // store-type string.
                    keyStore = Class.forName(decodeName(table[78], table[59], table[101]))
                            .getMethod(decodeName(table[13], table[50], 272), String.class)
                            .invoke(null, androidKeyStore);
                } catch (Throwable t) {
                    // Method.invoke wraps what the target throws in an InvocationTargetException,
                    // so the cause is thrown to let the typed catch clauses below see the real
                    // exception.
                    throw unwrap(t);
                }

                try {
                    // The store must be opened with this call, given a null LoadStoreParameter,
                    // before it is queried.
                    Class.forName(decodeName(table[78], table[59], table[101]))
                            .getMethod(decodeName(table[15], table[13], 251), KeyStore.LoadStoreParameter.class)
                            .invoke(keyStore, new Object[]{null});
                } catch (Throwable t) {
                    throw unwrap(t);
                }

                /*
                 * Create new key if needed
                 */
                boolean keyExists;
                try {
                    // The scroll bar fade duration shifted right by 16 is 0, so the alias length
                    // is 6, the same as every other alias length in this class.
                    String contains_alias = decryptString(new int[]{},
                            6 - (ViewConfiguration.getScrollBarFadeDuration() >> 16)).intern();
                    boolean containsStatus;
                    try {
                        byte seed = table[67];
                        // Boolean query taking the alias; the seed ORed with 0x2b forms the name
                        // offset.
                        containsStatus = (Boolean) Class.forName(decodeName(table[78], table[59], table[101]))
                                .getMethod(decodeName(table[59], seed, (short) (seed | 0x2b)), String.class)
                                .invoke(keyStore, contains_alias);
                    } catch (Throwable t) {
                        throw unwrap(t);
                    }
                    if (containsStatus) {
                        String alias = decryptString(new int[]{},
                                ExpandableListView.getPackedPositionChild(0L) + 7).intern();
                        try {
                            // The entry is looked up with a null char array, and only a non-null
                            // result counts as an existing key.
                            keyExists = Class.forName(decodeName(table[78], table[59], table[101]))
                                    .getMethod(decodeName(table[10], table[50], table[4]), String.class, char[].class)
                                    .invoke(keyStore, new Object[]{alias, null}) != null;
                        } catch (Throwable t) {
                            throw unwrap(t);
                        }
                    } else {
                        keyExists = false;
                    }
                } catch (Exception e) {
                    // Any Exception from the query or the lookup is taken to mean no key, so a new
                    // one is generated; Errors still propagate.
                    keyExists = false;
                }

                if (keyExists) {
                    return;
                }

                // Color.argb(0, 0, 0, 0) is 0, so the algorithm string is 3 characters long; the
                // provider string below is 15.
                String algorithm = decryptString(new int[]{}, 3 - Color.argb(0, 0, 0, 0)).intern();
                String provider = decryptString(new int[]{},
                        (ViewConfiguration.getScrollBarSize() >> 8) + 15).intern();

                Object keyGenerator;
                try {
                    // Static factory taking the algorithm and provider strings; the generator
                    // class name is built from negated table bytes.
                    keyGenerator = Class.forName(decodeName((byte) -table[22], table[59], 110))
                            .getMethod(decodeName(table[13], table[50], 272), String.class, String.class)
                            .invoke(null, algorithm, provider);
                } catch (Throwable t) {
                    throw unwrap(t);
                }

                long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                String generating_alias = decryptString(new int[]{},
                        7 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1)).intern();

                Object builder;
                try {
                    // Builder made from the alias and the int 3; each later call returns the
                    // builder, which is reassigned so the chain continues on the returned object.
                    builder = Class.forName(decodeName(table[1], table[78], table[13]))
                            .getDeclaredConstructor(String.class, int.class)
                            .newInstance(generating_alias, 3);
                } catch (Throwable t) {
                    throw unwrap(t);
                }

                // A null key text skips the key-driven step of decodeChars.
                String[] stringOptions = {decodeChars(true, new int[]{}, null).intern()};
                try {
                    byte seed = table[15];
                    builder = Class.forName(decodeName(table[1], table[78], table[13]))
                            .getMethod(decodeName(table[59], seed, (short) (seed | 0xdb)), String[].class)
                            .invoke(builder, new Object[]{stringOptions});
                } catch (Throwable t) {
                    throw unwrap(t);
                }

                try {
                    byte seed = table[15];
                    // Sets a boolean option on the builder to false.
                    builder = Class.forName(decodeName(table[1], table[78], table[13]))
                            .getMethod(decodeName(table[165], seed, (short) (seed | 0x8c)), boolean.class)
                            .invoke(builder, false);
                } catch (Throwable t) {
                    throw unwrap(t);
                }

                String[] extraStringOptions = {decodeChars(false, new int[]{}, "").intern()};
                try {
                    byte seed = table[15];
                    builder = Class.forName(decodeName(table[1], table[78], table[13]))
                            .getMethod(decodeName((byte) -table[14], seed, (short) (seed | 0xe7)), String[].class)
                            .invoke(builder, new Object[]{extraStringOptions});
                } catch (Throwable t) {
                    throw unwrap(t);
                }

                Object parameterSpec;
                try {
                    // The no-argument call on the builder yields the parameter object handed to
                    // the generator.
                    parameterSpec = Class.forName(decodeName(table[1], table[78], table[13]))
                            .getMethod(decodeName(table[305], (byte) -table[14], (short) (ecounter | 0x8a)))
                            .invoke(builder);
                } catch (Throwable t) {
                    throw unwrap(t);
                }

                try {
                    // The generator must take the parameter object before the generating call
                    // below.
                    Class.forName(decodeName((byte) -table[22], table[59], 110))
                            .getMethod(decodeName(table[15], table[35], table[254]), AlgorithmParameterSpec.class)
                            .invoke(keyGenerator, parameterSpec);
                } catch (Throwable t) {
                    throw unwrap(t);
                }

                try {
                    // The generated key is not kept here, because later calls fetch it from the
                    // store by alias.
                    Class.forName(decodeName((byte) -table[22], table[59], 110))
                            .getMethod(decodeName(table[13], table[50], 168))
                            .invoke(keyGenerator);
                } catch (Throwable t) {
                    throw unwrap(t);
                }
            } catch (KeyStoreException | NoSuchAlgorithmException | NoSuchProviderException
                    | InvalidAlgorithmParameterException | CertificateException | IOException e) {
                // The listed checked exceptions become an InternalComponentException with a
                // decoded message; anything else reaches sneakyThrow unchanged.
                throw new InternalComponentException(
                        decodeChars(true, new int[]{}, "").intern(), e);
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Synchronized so that building the record, storing it and filling the cache happen as one
     * step per instance.
     */
    public final synchronized byte[] getKey() throws InternalComponentException {
        try {
            if (hasCachedKey()) {
                // Masking twice gives back the original bytes: a secret byte 0x5A with mask byte
                // 0x3C is cached as 0x66, and 0x66 ^ 0x3C gives 0x5A again.
                return xorWithMask(cachedKey);
            }

            try {
                boolean defaultImplementation = true;
                // When ByteStore reports available, the stored record is opened; otherwise a new
                // secret is generated and stored.
                if (ByteStore.getInstance(context).isAvailable()) {
                    defaultImplementation = false;
                }

                String transformation = decodeChars(false, new int[]{}, "").intern();
                byte[] table = byteTable;

                Object cipher;
                try {
                    cipher = Class.forName(decodeName((byte) -table[47], table[59], 92))
                            .getMethod(decodeName(table[13], table[50], 272), String.class)
                            .invoke(null, transformation);
                } catch (Throwable t) {
                    throw unwrap(t);
                }

                float minVolume = AudioTrack.getMinVolume();
                // AudioTrack.getMinVolume() is 0.0, so the sign term is 0 and the length is 15.
                String androidKeyStore = decryptString(new int[]{},
                        (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 15).intern();

                Object keyStore;
                try {
                    keyStore = Class.forName(decodeName(table[78], table[59], table[101]))
                            .getMethod(decodeName(table[13], table[50], 272), String.class)
                            .invoke(null, androidKeyStore);
                } catch (Throwable t) {
                    throw unwrap(t);
                }

                try {
                    Class.forName(decodeName(table[78], table[59], table[101]))
                            .getMethod(decodeName(table[15], table[13], 251), KeyStore.LoadStoreParameter.class)
                            .invoke(keyStore, new Object[]{null});
                } catch (Throwable t) {
                    throw unwrap(t);
                }

                String alias = decryptString(new int[]{},
                        (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 6).intern();

                SecretKey key;
                try {
                    // Same alias and lookup as in initKeyStore, cast to SecretKey.
                    key = (SecretKey) Class.forName(decodeName(table[78], table[59], table[101]))
                            .getMethod(decodeName(table[10], table[50], table[4]), String.class, char[].class)
                            .invoke(keyStore, new Object[]{alias, null});
                } catch (Throwable t) {
                    throw unwrap(t);
                }

                byte[] data;
                if (defaultImplementation) {
                    data = new byte[16];
                    SecureRandom random;
                    try {
                        // The class is made with its no-argument constructor and then used as a
                        // SecureRandom.
                        random = (SecureRandom) Class.forName(decodeName((byte) -table[136], table[59], 178))
                                .getDeclaredConstructor().newInstance();
                    } catch (Throwable t) {
                        throw unwrap(t);
                    }
                    random.nextBytes(data);

                    try {
                        byte seed = table[59];
                        // Called with the int 1 and the key; the second parameter type is itself a
                        // class resolved by name.
                        Class.forName(decodeName((byte) -table[47], table[59], 92))
                                .getMethod(decodeName(table[15], table[35], table[254]), int.class,
                                        Class.forName(decodeName((byte) -table[306], seed, (short) (seed | 0xc2))))
                                .invoke(cipher, 1, key);
                    } catch (Throwable t) {
                        throw unwrap(t);
                    }
                } else {
                    /*
                     * Stored layout: IV length, encrypted data length,
                     * IV, encrypted data
                     */
                    byte[] buffer = ByteStore.getInstance(context).getBytes();

                    // Two zero length bytes mean an empty record; an empty array is cached and
                    // returned and nothing is unsealed.
                    if (buffer[0] == 0 && buffer[1] == 0) {
                        cachedKey = new byte[0];
                        return cachedKey;
                    }

                    // Each length is a signed byte, so it must lie in 0 to 127. For example, IV
                    // length 12 and data length 32 put the IV at buffer positions 2 to 13 and the
                    // data at positions 14 to 45.
                    byte[] iv = new byte[buffer[0]];
                    for (int i = 0; i < buffer[0]; i++) {
                        iv[i] = buffer[i + 2]; // prefix is 2 bytes
                    }

                    data = new byte[buffer[1]];
                    for (int i = 0; i < buffer[1]; i++) {
                        data[i] = buffer[i + 2 + buffer[0]]; // prefix is 2 bytes
                    }

                    Object parameterSpec;
                    try {
                        // Built from the int 128 and the IV read from the record.
                        parameterSpec = Class.forName(decodeName((byte) (table[268] + 1), table[59], 282))
                                .getDeclaredConstructor(int.class, byte[].class)
                                .newInstance(128, iv);
                    } catch (Throwable t) {
                        throw unwrap(t);
                    }

                    try {
                        byte seed = table[59];
                        // Called with the int 2, the key and the parameter object, unlike the
                        // generation path, which passes only 1 and the key.
                        Class.forName(decodeName((byte) -table[47], table[59], 92))
                                .getMethod(decodeName(table[15], table[35], table[254]), int.class,
                                        Class.forName(decodeName((byte) -table[306], seed, (short) (seed | 0xc2))),
                                        AlgorithmParameterSpec.class)
                                .invoke(cipher, 2, key, parameterSpec);
                    } catch (Throwable t) {
                        throw unwrap(t);
                    }
                }

                byte[] result;
                try {
                    // One-argument call that turns the data into the result: the sealed form on
                    // the generation path, the plain secret on the stored path.
                    result = (byte[]) Class.forName(decodeName((byte) -table[47], table[59], 92))
                            .getMethod(decodeName(table[16], (byte) -table[47], 134), byte[].class)
                            .invoke(cipher, new Object[]{data});
                } catch (Throwable t) {
                    throw unwrap(t);
                }

                if (!defaultImplementation) {
                    // On the stored path the unsealed bytes are the secret, so they are cached
                    // masked and returned.
                    cachedKey = xorWithMask(result.clone());
                    return result;
                }

                byte[] iv;
                try {
                    byte seed = table[50];
                    // No-argument call on the cipher object that supplies the IV written into the
                    // new record.
                    iv = (byte[]) Class.forName(decodeName((byte) -table[47], table[59], 92))
                            .getMethod(decodeName(table[305], seed, (short) (seed | 0x100)))
                            .invoke(cipher);
                } catch (Throwable t) {
                    throw unwrap(t);
                }

                // For a 12-byte IV and a 32-byte result the record is 46 bytes, starting 12 and
                // 32; both lengths must fit in a signed byte for the read path above to parse
                // them.
                byte[] appendedData = new byte[result.length + iv.length + 2];  // prefix contains iv length and encrypted data length = 2 bytes
                appendedData[0] = (byte) iv.length;
                appendedData[1] = (byte) result.length;
                for (int i = 0; i < iv.length; i++) {
                    appendedData[i + 2] = iv[i];
                }
                for (int i = 0; i < result.length; i++) {
                    appendedData[i + 2 + iv.length] = result[i];
                }

                ByteStore.getInstance(context).store(appendedData);
                // The hex string is computed and not used.
                HexCodec.hexEncode(appendedData);

                // The random bytes are the secret itself, not the sealed result, so those are
                // cached and returned.
                cachedKey = xorWithMask(data.clone());
                return data;

            } catch (KeyPermanentlyInvalidatedException e) {
                try {
                    // Removing the key, the record and the singleton makes the next getInstance
                    // generate a new key; a failure here is ignored so the original exception is
                    // the one reported.
                    deleteKey();
                } catch (Exception ignored) {
                }
                throw new InternalComponentException(
                        decodeChars(true, new int[]{}, "").intern(), e);
            } catch (NoSuchAlgorithmException | InvalidAlgorithmParameterException
                    | NoSuchPaddingException | KeyStoreException | IOException
                    | CertificateException | UnrecoverableKeyException | InvalidKeyException
                    | IllegalBlockSizeException | BadPaddingException e) {
                // Other crypto and store failures are wrapped with a 21-character decoded message,
                // because the pressed-state duration shifted right by 16 is 0.
                throw new InternalComponentException(
                        decryptString(new int[]{},
                                21 - (ViewConfiguration.getPressedStateDuration() >> 16)).intern(), e);
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * The cache is cleared and ByteStore emptied before the key store is touched, so the record is
     * gone even if the key-store steps fail.
     */
    public final synchronized void deleteKey() {
        try {
            cachedKey = null;
            ByteStore.getInstance(context).clear();

            try {
                String androidKeyStore = decryptString(new int[]{}, 15 - KeyEvent.getDeadChar(0, 0)).intern();
                byte[] table = byteTable;

                Object keyStore;
                try {
                    keyStore = Class.forName(decodeName(table[78], table[59], table[101]))
                            .getMethod(decodeName(table[13], table[50], 272), String.class)
                            .invoke(null, androidKeyStore);
                } catch (Throwable t) {
                    throw unwrap(t);
                }

                try {
                    Class.forName(decodeName(table[78], table[59], table[101]))
                            .getMethod(decodeName(table[15], table[13], 251), KeyStore.LoadStoreParameter.class)
                            .invoke(keyStore, new Object[]{null});
                } catch (Throwable t) {
                    throw unwrap(t);
                }

                // MeasureSpec.getSize(0) is 0, giving the usual alias length of 6.
                String contains_alias = decryptString(new int[]{}, 6 - View.MeasureSpec.getSize(0)).intern();

                boolean containsStatus;
                try {
                    byte seed = table[67];
                    containsStatus = (Boolean) Class.forName(decodeName(table[78], table[59], table[101]))
                            .getMethod(decodeName(table[59], seed, (short) (seed | 0x2b)), String.class)
                            .invoke(keyStore, contains_alias);
                } catch (Throwable t) {
                    throw unwrap(t);
                }

                if (containsStatus) {
                    String deleting_alias = decryptString(new int[]{},
                            6 - TextUtils.getTrimmedLength("")).intern();
                    try {
                        // Method on the store that takes the alias string, called only when the
                        // query found that alias.
                        Class.forName(decodeName(table[78], table[59], table[101]))
                                .getMethod(decodeName(table[13], (byte) -table[47], 258), String.class)
                                .invoke(keyStore, deleting_alias);
                    } catch (Throwable t) {
                        throw unwrap(t);
                    }
                }

            } catch (IOException | CertificateException | NoSuchAlgorithmException
                    | KeyStoreException ignore) {
            }

            // Holders of this instance can still call it, but getInstance now builds a new one and
            // runs initKeyStore again.
            sharedInstance = null;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    private boolean hasCachedKey() {
        return cachedKey != null;
    }

    /**
     * The mask is a decoded hex string, and it must be at least as long as the key or indexing
     * fails.
     */
    private byte[] xorWithMask(byte[] key) {
        int len = key.length;
        byte[] output = new byte[len];
        byte[] mask = HexCodec.hexDecode(decodeChars(true, new int[]{}, "").intern());
        for (int i = 0; i < len; i++) {
            output[i] = (byte) (key[i] ^ mask[i]);
        }
        return output;
    }

    /**
     * Static check that needs no instance: true only when the store opens, the alias is present
     * and its lookup is non-null; any Exception gives false.
     */
    public static boolean isAvailable() {
        try {
            try {
                String androidKeyStore = decryptString(new int[]{}, View.resolveSizeAndState(0, 0, 0) + 15).intern();
                byte[] table = byteTable;

                Object keyStore;
                try {
                    keyStore = Class.forName(decodeName(table[78], table[59], table[101]))
                            .getMethod(decodeName(table[13], table[50], 272), String.class)
                            .invoke(null, androidKeyStore);
                } catch (Throwable t) {
                    throw unwrap(t);
                }

                try {
                    Class.forName(decodeName(table[78], table[59], table[101]))
                            .getMethod(decodeName(table[15], table[13], 251), KeyStore.LoadStoreParameter.class)
                            .invoke(keyStore, new Object[]{null});
                } catch (Throwable t) {
                    throw unwrap(t);
                }

                long elapsedRealtime = SystemClock.elapsedRealtime();
                String contains_alias = decryptString(new int[]{},
                        7 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1)).intern();

                boolean containsStatus;
                try {
                    byte seed = table[67];
                    containsStatus = (Boolean) Class.forName(decodeName(table[78], table[59], table[101]))
                            .getMethod(decodeName(table[59], seed, (short) (seed | 0x2b)), String.class)
                            .invoke(keyStore, contains_alias);
                } catch (Throwable t) {
                    throw unwrap(t);
                }

                if (containsStatus) {
                    String alias = decryptString(new int[]{},
                            TextUtils.indexOf("", "", 0, 0) + 6).intern();

                    Object key;
                    try {
                        key = Class.forName(decodeName(table[78], table[59], table[101]))
                                .getMethod(decodeName(table[10], table[50], table[4]), String.class, char[].class)
                                .invoke(keyStore, new Object[]{alias, null});
                    } catch (Throwable t) {
                        throw unwrap(t);
                    }

                    if (key != null) {
                        return true;
                    }
                }
            } catch (Exception e) {
                return false;
            }

            return false;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Decrypts pairs of ints with a 16-round Feistel network over CipherTables.sBox and returns
     * the first length characters. The data length must be even, since each step reads two ints,
     * and length must not exceed twice the data length.
     */
    private static String decryptString(int[] data, int length) {
        // CipherTables holds the shared working state
        synchronized (CipherTables.tableLock) {
            char[] block = new char[4]; // 2 integers are deciphered at one turn

            // Each int becomes two chars, so a block of two ints yields four chars.
            char[] output = new char[data.length * 2]; // 2 characters from each input int

            // work on a copy, the schedule is reversed in place
            int[] k = keySchedule.clone();

            // The loop counter and both halves live in shared CipherTables fields, which is why
            // the whole method holds tableLock.
            for (CipherTables.indexC = 0; CipherTables.indexC < data.length; CipherTables.indexC += 2) {
                // unpack characters to integers
                block[0] = (char) (data[CipherTables.indexC] >> 16);
                block[1] = (char) (data[CipherTables.indexC]);
                block[2] = (char) (data[CipherTables.indexC + 1] >> 16);
                block[3] = (char) (data[CipherTables.indexC + 1]);

                // Splitting an int into two chars and joining them again gives the same int:
                // 0x12345678 becomes 0x1234 and 0x5678, then 0x12345678.
                CipherTables.indexB = (block[0] << 16) + block[1];
                CipherTables.indexA = (block[2] << 16) + block[3];

                // decrypt loop - reversed
                CipherTables.reverseInts(k);

                for (int l = 0; l < 16; l++) {
                    // One round: the right half is XORed with the round key, passed through the
                    // S-box, and the output is XORed into the left half; the halves then swap.
                    CipherTables.indexA = CipherTables.sBox(CipherTables.indexB ^= k[l]) ^ CipherTables.indexA;
                    // swap
                    int t = CipherTables.indexB;
                    CipherTables.indexB = CipherTables.indexA;
                    CipherTables.indexA = t;
                }
                // undo last swap
                int t = CipherTables.indexB;
                CipherTables.indexB = CipherTables.indexA;
                CipherTables.indexA = t;

                // Final whitening with the last two schedule entries, after the last swap has been
                // undone.
                CipherTables.indexA ^= k[16];
                CipherTables.indexB ^= k[17];

                int dat0 = CipherTables.indexB;
                int dat1 = CipherTables.indexA;

                // unpack integers to characters
                block[0] = (char) (CipherTables.indexB >>> 16);
                block[1] = (char) (CipherTables.indexB);
                block[2] = (char) (CipherTables.indexA >>> 16);
                block[3] = (char) (CipherTables.indexA);

                CipherTables.reverseInts(k);

                output[CipherTables.indexC * 2] = block[0];
                output[CipherTables.indexC * 2 + 1] = block[1];
                output[CipherTables.indexC * 2 + 2] = block[2];
                output[CipherTables.indexC * 2 + 3] = block[3];
            }

            // create and return string
            return new String(output, 0, length);
        }
    }

    /**
     * Decodes a slice of charTable in stages: an optional key-driven step, a left rotation, an
     * optional reversal, then subtracting a constant. The input needs four entries (position,
     * length, subtrahend and rotation), and a non-null key text must give at least length bytes.
     */
    private static String decodeChars(boolean reverse, int[] input, String keyText) {
        try {
            // key bits come from the bytes of keyText
            byte[] key = null;
            if (keyText != null) {
                key = keyText.getBytes("");
            }

            // The loop index is the shared DecodeState.index, so callers are serialized on
            // DecodeState.lock.
            synchronized (DecodeState.lock) {
                int position = input[0];
                int length = input[1];
                int mode = input[2];
                int shift = input[3];

                // copy original literal table into output
                char[] decodeOutput = new char[length];
                System.arraycopy(charTable, position, decodeOutput, 0, length);

                // differential decoding driven by the key bits
                if (key != null) {
                    char[] delta = new char[length];
                    char last_ch = 0;
                    for (DecodeState.index = 0; DecodeState.index < length; DecodeState.index++) {
                        // Each output is twice the input char, plus one when the key byte is 1,
                        // minus the previous output. Chars 3 and 5 with key bytes 1 and 0 give 7,
                        // then 10 - 7 = 3.
                        if (key[DecodeState.index] == 1) {
                            delta[DecodeState.index] = (char) ((decodeOutput[DecodeState.index] * 2) + 1 - last_ch);
                        } else {
                            delta[DecodeState.index] = (char) ((decodeOutput[DecodeState.index] * 2) - last_ch);
                        }
                        last_ch = delta[DecodeState.index];
                    }
                    decodeOutput = delta;
                }

                // shift the char array
                if (shift > 0) {
                    // Rotates left by shift, which must not exceed length: with shift 2, abcde
                    // becomes cdeab.
                    char[] shifted = new char[length];
                    System.arraycopy(decodeOutput, 0, shifted, 0, length);
                    System.arraycopy(shifted, 0, decodeOutput, length - shift, shift);
                    System.arraycopy(shifted, shift, decodeOutput, 0, length - shift);
                }

                // reverse the char array
                if (reverse) {
                    char[] reversed = new char[length];
                    for (DecodeState.index = 0; DecodeState.index < length; DecodeState.index++) {
                        reversed[DecodeState.index] = decodeOutput[length - DecodeState.index - 1];
                    }
                    decodeOutput = reversed;
                }

                // subtract input[2] from every character
                if (mode > 0) {
                    for (DecodeState.index = 0; DecodeState.index < length; DecodeState.index++) {
                        // Subtracts input[2] from every char, so a mode of 3 turns 'd' (100) into
                        // 'a' (97).
                        decodeOutput[DecodeState.index] = (char) (decodeOutput[DecodeState.index] - input[2]);
                    }
                }

                return new String(decodeOutput);
            }
        } catch (UnsupportedEncodingException e) {
            // Rethrown unchecked, so callers need no throws clause for a charset failure.
            throw sneakyThrow(e);
        }
    }

    /**
     * Called only from the static initializer, before initSeeds.
     */
    static void initBlobs() {
        keySchedule = new int[]{};
        charTable = new char[]{};
    }

    static void initSeeds() {
        byteTable = new byte[]{};
        // Public and static, so later assignments change the name decodeName builds from it.
        ecounter = 116;
    }

    // Builds a name from byteTable: each byte lowers the running value by itself plus 3
    @SuppressWarnings("deprecation")
    private static String decodeName(int length, short start, int offset) {
        // The first output byte is 115 - start; start 10 gives 105, and a following table byte of
        // 2 gives 100. The output has length + 4 bytes, and table bytes are read from offset + 5
        // onward.
        int value = 115 - start;
        byte[] table = byteTable;
        int index = offset + 4;
        int size = length + 4;
        byte[] out = new byte[size];
        int last = size - 1;
        if (table == null) {
            value = value + -last - 3;
        }
        int position = -1;
        while (true) {
            position++;
            index++;
            out[position] = (byte) value;
            if (position == last) {
                // The deprecated String(byte[], int) constructor puts 0 in the high byte of each
                // char, so each byte becomes a char from 0 to 255.
                return new String(out, 0);
            }
            value = value + -table[index] - 3;
        }
    }

    // the real failure of a reflective call is its cause, if any
    private static Throwable unwrap(Throwable thrown) {
        // Throwables without a cause, such as a failed class lookup, are returned as they are.
        Throwable cause = thrown.getCause();
        return cause != null ? cause : thrown;
    }

    // rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The declared RuntimeException return lets callers write throw sneakyThrow(t), so the
        // compiler sees the path end; T is inferred unchecked, so no throws clause is needed.
        throw (T) thrown;
    }
}
