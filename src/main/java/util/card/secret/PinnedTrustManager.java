/*
 * Decides whether a server's certificate chain is accepted by hashing each certificate's public
 * key and comparing the hash with the pins that a PinStore returns for a certificate's subject
 * name. The constructor creates an empty in-memory key store. When a pin matches, matchesPin
 * stores the matching certificate in that key store, and checkServerTrusted then runs the chain
 * through a platform trust manager built on that key store and through one built on the default
 * trust source. Both string helpers keep their loop state in static fields of Counters or
 * Sentinel, and they hold that class's lock while doing so.
 */
package util.card.secret;

import java.io.IOException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import util.crypto.codec.Counters;
import util.crypto.codec.Sentinel;

/**
 * A {@link X509TrustManager} that validates a server certificate chain based on its hashed public keys.
 *
 * <p>The chain is only trusted if the public key of a certificate matches one of the pins known for
 * its subject, and the chain also passes standard X509 validation.
 * </p>
 */
public final class PinnedTrustManager implements X509TrustManager {
    private static char[] table;
    private static boolean reverseFlag;
    private static boolean forwardFlag;
    private static long xorKey;
    private static int offset;
    private static final String className;

    static {
        // The decoder fields are filled before anything else in the class can call xorDecode or
        // rotateDecode, since both read them.
        PinnedTrustManager.initStatics();
        className = PinnedTrustManager.class.getName();
    }

    static void initStatics() {
        xorKey = -4061025437872289526L;
        forwardFlag = true;
        reverseFlag = true;
        offset = 117;
        table = new char[]{};
    }

    /**
     * Not final because it is assigned inside the try block; matchesPin keeps at most one
     * certificate in it, under a single alias.
     */
    private KeyStore keyStore;
    private final PinStore pinStore;

    public PinnedTrustManager(PinStore pinStore) throws KeyStoreException {
        this.pinStore = pinStore;

        Exception exception = null;

        try {
            // Loading with a null stream and password creates an empty key store instead of
            // reading one, so it starts with no trusted entries.
            this.keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            this.keyStore.load(null, null);
        } catch (NoSuchAlgorithmException | CertificateException | IOException | KeyStoreException e) {
            exception = e;
        }

        if (exception != null) {
            if (!xorDecode("", 43283).intern().equals(xorDecode("", 43283).intern())) {
                rotateDecode(127, null, null, "").intern();
            }

            // Any load or lookup failure above surfaces as a KeyStoreException, and the original
            // cause is not attached.
            throw new KeyStoreException(xorDecode("", 16249).intern());
        }
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        // Client certificates are not checked.
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        xorDecode("", 43283).intern();
        // Chains with fewer than two certificates are rejected before any pin lookup.
        if ((chain == null) || (chain.length <= 1)) {
            throw new CertificateException(xorDecode("", 1277).intern());
        }

        // pinned records whether any subject in the chain had pins. matched is overwritten for
        // each pinned subject, so after the loop it holds the result for the last subject that was
        // checked.
        boolean pinned = false;
        boolean matched = false;
        try {
            for (int i = 0, lengthChain = chain.length; i < lengthChain; ++i) {
                // Check if the public key is pinned or not
                String subJect = chain[i].getSubjectDN().getName();
                List<byte[]> pins = pinStore.getPins(subJect);
                // Subjects with a null or empty pin list are skipped and leave pinned unchanged.
                // For a pinned subject, each pin is tested against the whole chain, not only
                // against certificate i.
                if ((pins != null) && (pins.size() > 0)) {
                    // Loop through all pins to see if any of them match
                    for (int c = 0; c < pins.size(); ++c) {
                        matched = this.matchesPin(chain, pins.get(c));
                        if (matched) {
                            break;
                        }
                    }
                    // For example, in a chain of leaf, intermediate and root where only the
                    // intermediate's subject has pins and its second pin hashes equal to the
                    // root's key, pinned and matched both become true and the loop stops.
                    pinned = true;
                    if (matched) {
                        break;
                    }
                }
            }

            // The matched certificate is the only anchor in keyStore, so the first check needs the
            // chain to lead to it. The second check uses the default trust sources. If either
            // throws, the whole check fails. A null trust manager skips its step.
            if (pinned && matched) {
                // A pinned chain must also pass the regular X509 validation checks
                X509TrustManager x509TrustManager = getTrustManager(keyStore);
                if (x509TrustManager != null) {
                    x509TrustManager.checkServerTrusted(chain, authType);
                }
                X509TrustManager systemX509TrustManager = getTrustManager(null);
                if (systemX509TrustManager != null) {
                    systemX509TrustManager.checkServerTrusted(chain, authType);
                }
            }
        } catch (CertificateException | NoSuchAlgorithmException | KeyStoreException ex) {
            throw new CertificateException(ex);
        }

        // This check comes first, so a chain with no pinned subject is reported this way even
        // though matched is also false.
        if (!pinned) {
            throw new CertificateException(xorDecode("", 63577).intern());
        }

        if (!matched) {
            throw new CertificateException(xorDecode("", 55967).intern());
        }
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        // Issuers come only from the default trust manager, not from the pinned key store, and the
        // result is null when no X509 trust manager can be built.
        X509Certificate[] x509Certificates = null;
        X509TrustManager trustManager = getTrustManager(null);
        if (trustManager != null) {
            x509Certificates = trustManager.getAcceptedIssuers();
        }
        return x509Certificates;
    }

    /**
     * The loop returns at the first certificate whose key hash equals hashedKey. checkValidity
     * runs on every certificate up to and including that one, so an expired certificate earlier in
     * the chain throws before a later match is reached.
     */
    private boolean matchesPin(X509Certificate[] chain, byte[] hashedKey)
            throws CertificateException, KeyStoreException, NoSuchAlgorithmException {
        xorDecode("", 43283).intern();

        // Clear any prior certificates
        keyStore.deleteEntry(rotateDecode(127, null, null, "").intern());

        for (X509Certificate cert : chain) {
            // Determine it's time validity
            cert.checkValidity();

            // Check if the public key is pinned
            byte[] pubKey = cert.getPublicKey().getEncoded();
            // The comparison is byte for byte, so a pin must be stored in the same form that
            // PinStore.hash produces.
            byte[] digest = PinStore.hash(pubKey);
            if (Arrays.equals(hashedKey, digest)) {
                // Add the certificate to the keychain
                keyStore.setCertificateEntry(rotateDecode(127, null, null, "").intern(), cert);
                return true;
            }
        }

        return false;
    }

    /**
     * Output char i is input char i XOR (offset times i) XOR xorKey, narrowed to a char. At index
     * 0 the offset term is zero. Counters.lock is held because the key and the loop index live in
     * shared static fields.
     */
    private static String xorDecode(String data, int offset) {
        char[] chars = data != null ? data.toCharArray() : null;
        String decoded;
        synchronized (Counters.lock) {
            Counters.key = offset;
            char[] out = new char[chars.length];
            for (Counters.blockSize = 0; Counters.blockSize < chars.length; Counters.blockSize++) {
                out[Counters.blockSize] = (char) (chars[Counters.blockSize] ^ (Counters.key * Counters.blockSize) ^ xorKey);
            }
            decoded = new String(out);
        }
        return decoded;
    }

    /**
     * The branch is chosen by the static flags: forwardFlag reads the bytes of dir, reverseFlag
     * reads the chars of data, and otherwise intData is read. Every branch walks its input from
     * last element to first.
     */
    private static String rotateDecode(int offset, int[] intData, String data, String dir) {
        byte[] bytes = null;
        if (dir != null) {
            try {
                bytes = dir.getBytes("");
            } catch (Throwable th) {
                throw rethrow(th);
            }
        }
        char[] chars = null;
        if (data != null) {
            chars = data.toCharArray();
        }
        String ret;
        synchronized (Sentinel.lock) {
            char[] table = PinnedTrustManager.table;
            int offset2 = PinnedTrustManager.offset;
            // The parameter offset hides the static field. The forward branch adds it to each byte
            // as a table index, while the other two branches subtract it. offset2 then subtracts
            // the static offset from the table entry.
            if (forwardFlag) {
                Sentinel.length = bytes.length;
                char[] out = new char[Sentinel.length];
                for (Sentinel.index = 0; Sentinel.index < Sentinel.length; Sentinel.index++) {
                    out[Sentinel.index] = (char) (table[offset + bytes[(Sentinel.length - 1) - Sentinel.index]] - offset2);
                }
                ret = new String(out);
            } else if (reverseFlag) {
                Sentinel.length = chars.length;
                char[] out2 = new char[Sentinel.length];
                for (Sentinel.index = 0; Sentinel.index < Sentinel.length; Sentinel.index++) {
                    out2[Sentinel.index] = (char) (table[chars[(Sentinel.length - 1) - Sentinel.index] - offset] - offset2);
                }
                ret = new String(out2);
            } else {
                Sentinel.length = intData.length;
                char[] out3 = new char[Sentinel.length];
                for (Sentinel.index = 0; Sentinel.index < Sentinel.length; Sentinel.index++) {
                    out3[Sentinel.index] = (char) (table[intData[(Sentinel.length - 1) - Sentinel.index] - offset] - offset2);
                }
                ret = new String(out3);
            }
        }
        return ret;
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        // Type erasure makes this cast unchecked, so a checked throwable escapes without a throws
        // clause. The RuntimeException return type lets callers write throw rethrow(th).
        throw (T) th;
    }

    private static X509TrustManager getTrustManager(KeyStore keyStore) {
        try {
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // Passing null makes the factory use the platform's default trust material. Passing a
            // key store uses only the entries in that store.
            trustManagerFactory.init(keyStore);
            TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
            for (TrustManager trustManager : trustManagers) {
                if ((trustManager instanceof X509TrustManager)) {
                    // Only the first X509TrustManager is used. Null is returned when the factory
                    // provides none or cannot be created or initialised.
                    return (X509TrustManager) trustManager;
                }
            }
            return null;
        } catch (NoSuchAlgorithmException | KeyStoreException e) {
            return null;
        }
    }
}
