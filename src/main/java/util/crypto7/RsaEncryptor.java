/*
 * Encrypts bytes with an RSA public key through a lazily created singleton. encrypt calls
 * rsaEncrypt, which checks its inputs and takes the modulus from the key. It then fetches a second
 * BigInteger by reflection, using names that deriveName builds from nameTable, and runs both
 * through a padded RSA cipher given the random source from RandomGuard. Error texts come from
 * decodeString. Most methods also rewrite the static counters traceCounter and branchCounter,
 * which all callers share.
 */
package util.crypto7;

import java.math.BigInteger;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.interfaces.RSAPublicKey;

import util.crypto.cipher.AsymmetricCipher;
import util.crypto.cipher.CipherException;
import util.crypto.digests.MessageDigester;
import util.crypto.encodings.PaddingCipher;
import util.crypto.engines.RsaCipherEngine;
import util.crypto.wrap.RandomCipher;
import util.crypto.params.RsaKeyParams;

public final class RsaEncryptor {

    private static int intKey;
    private static RsaEncryptor instance;
    // State for the branch-selection arithmetic
    private static int traceCounter;
    /**
     * Only its low 16 bits affect decodeString's output, since each result is cast to char.
     */
    private static long longKey = 8612909303790594495L;
    private static char keyPart2;
    public static final byte[] nameTable = new byte[]{};
    public static final int limit = 231;
    private static int branchCounter = 5;

    /**
     * Synchronized, so concurrent first calls cannot create two instances.
     */
    public static synchronized RsaEncryptor getInstance() {
        traceCounter = (branchCounter + 109) % 128;
        if (instance == null) {
            instance = new RsaEncryptor();
            traceCounter = (branchCounter + 41) % 128;
        }
        RsaEncryptor result = instance;
        traceCounter = (branchCounter + 43) % 128;
        return result;
    }

    private RsaEncryptor() {
    }


    /**
     * Any throwable leaves through sneakyThrow, so callers can receive unchecked errors such as
     * IllegalArgumentException or ClassCastException besides CryptoException.
     */
    private static byte[] rsaEncrypt(boolean p, PublicKey pub,
        PrivateKey priv,
        byte[] in) throws CryptoException {
        try {
            if (in == null)
                throw new IllegalArgumentException(decodeString(0,"","",'\0',"").intern());

            if (pub == null)
                throw new IllegalArgumentException(decodeString(-422930450,"","",'\0',"").intern());

            BigInteger n;
            n = ((RSAPublicKey) pub).getModulus();

            BigInteger d;
            try {
                byte[] table = nameTable;
                byte first = table[12];
                // deriveName turns nameTable bytes at indices 10 and 12 into a class name and a
                // method name; that no-argument method is then invoked on pub.
                Class<?> keyClass = Class.forName(deriveName(first, first, (byte) -table[10]));
                byte second = (byte) -table[10];
                d = (BigInteger) keyClass.getMethod(deriveName(second, second, table[12]),
                        null).invoke(pub,
                        null);
            } catch (Throwable t) {
                // Any throwable with a cause is replaced by that cause, which unwraps the
                // InvocationTargetException that invoke puts around the method's own failure.
                Throwable targetException = t.getCause();
                if (targetException != null)
                    throw targetException;
                throw t;
            }

            if ((n == null) || (d == null))
                throw new IllegalArgumentException(decodeString(0,"","",'\u0819',"").intern());

            try {
                RsaKeyParams key = new RsaKeyParams(false, n, d);

                AsymmetricCipher cipher = new PaddingCipher(
                                new RsaCipherEngine(), new MessageDigester());

                cipher.init(true, new RandomCipher(key,
                        (SecureRandom) RandomGuard.getSource()));

                // The whole input goes in as one block from offset 0; a CipherException becomes a
                // CryptoException that keeps the cause.
                return cipher.processBlock(in, 0,
                        in.length);
            } catch (CipherException e) {
                throw new CryptoException(decodeString(-1452813429,"","",'\u9053',"").intern(), e);
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }


    public final byte[] encrypt(PublicKey pub, byte[] in)
            throws CryptoException {
        branchCounter = (traceCounter + 69) % 128;
        byte[] out = rsaEncrypt(true, pub, null, in);
        traceCounter = (branchCounter + 59) % 128;
        return out;
    }

    // Decodes an encrypted message string
    private static String decodeString(int errorVal, String rotationText, String saltText, char keyPart, String encrypted) {

        // Output length equals encrypted.length. The parity of traceCounter + 107, which this loop
        // never changes, picks one formula for every pass: the even one writes position i and then
        // skips 28 positions, leaving them '\0'; the odd one advances by one.
        traceCounter = (branchCounter + 35) % 128;

        char[] eCh = encrypted.toCharArray();

        branchCounter = (traceCounter + 103) % 128;

        char[] keySchedule = saltText.toCharArray();

        traceCounter = (branchCounter + 91) % 128;

        char[] rotatedVars = rotationText.toCharArray().clone();
        char[] staticSalt = keySchedule.clone();

        rotatedVars[0] ^= keyPart;

        staticSalt[2] += (char) errorVal;

        char[] decryptedChars = new char[eCh.length];

        int i = 0;
        while (i < eCh.length) {

            int flow = traceCounter + 107;
            branchCounter = flow % 128;

            if (flow % 2 == 0) {

                ByteMixer.mix(rotatedVars, staticSalt, i);

                // (i - 2) / 3 truncates toward zero, so i = 0 reads rotatedVars[0] and i = 29
                // reads rotatedVars[9].
                decryptedChars[i] = (char) ((((eCh[i] & rotatedVars[(i - 2) / 3]) ^ longKey) - intKey) | keyPart2);

                i += 29;
                continue;
            }

            ByteMixer.mix(rotatedVars, staticSalt, i);

            // (i + 3) % 4 cycles through indices 3, 0, 1, 2 for i = 0 to 3.
            decryptedChars[i] = (char) (eCh[i] ^ rotatedVars[(i + 3) % 4] ^ longKey ^ intKey ^ keyPart2);

            i++;
        }

        return new String(decryptedChars);
    }

    // Builds a name from the bytes of nameTable
    private static String deriveName(int count, int start, int seed) {
        // Builds 37 - count * 20 bytes: the first is seed * 3 + 103, and each next one subtracts
        // the next nameTable byte, read from index start * 36 + 4 onward, plus 3. Count 1 gives 17
        // bytes reading indices start * 36 + 4 to start * 36 + 19; count 2 gives a negative size
        // and NegativeArraySizeException.
        int tN = seed * 3 + 103;
        int wl = start * 36 + 4;
        int r = 37 - count * 20;
        byte[] slN = nameTable;
        byte[] fN = new byte[r];
        int wN = r - 1;

        int i;
        if (slN != null) {
            i = 0;
        } else {
            traceCounter = (branchCounter + 21) % 128;
            i = 0;
            tN = wl++ - tN - 3;
        }
        while (true) {
            fN[i] = (byte) tN;

            if (i == wN) {
                // The hibyte constructor maps each byte b to the char b & 0xff.
                String name = new String(fN, 0);
                branchCounter = (traceCounter + 103) % 128;
                return name;
            }

            byte nextBt = slN[wl];
            i++;
            wl++;
            tN = tN - nextBt - 3;
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable propagates unchanged without a
        // checked-exception declaration; the RuntimeException return type lets callers write throw
        // sneakyThrow(t).
        throw (T) thrown;
    }
}
