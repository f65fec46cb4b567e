/*
 * Builds the Transport that matches a Kind, for a key that must be non-empty. A null or empty key,
 * or a null kind, ends in a CryptoException with code 10310 and a message that decode produces. A
 * kind outside the three handled cases returns null. The static counters change on every call but
 * never affect which transport is chosen.
 */
package util.factory;

import android.view.View;

import util.transport.CryptoException;
import util.transport.Kind;
import util.transport.Transport;
import util.crypto4.StringDecoder;

public final class ChannelFactory {

    /**
     * Counters kept modulo 128; for example, with seed 1 the first call sets state to 56, and a
     * PRIMARY call then sets seed to (56+123)%128 = 51.
     */
    private static int seed = 1;

    private static int state;

    private static long decodeKey = 220356585446496115L;

    public final Transport create(Kind kind, String key) throws CryptoException {
        if (key != null && key.length() != 0) {
            int next = seed + 55;
            state = next % 128;
            // A null kind skips the switch and reaches the throw below.
            if (kind != null) {
                switch (kind) {
                    case TERTIARY:
                        return new TertiaryTransport(key);
                    case PRIMARY: {
                        Transport transport = new PrimaryTransport(key);
                        next = state + 123;
                        seed = next % 128;
                        return transport;
                    }
                    case SECONDARY: {
                        Transport transport = new SecondaryTransport(key);
                        next = state + 115;
                        seed = next % 128;
                        return transport;
                    }
                    // Unhandled kinds return null rather than throwing, so callers must check the
                    // result.
                    default:
                        return null;
                }
            }
        }
        throw new CryptoException(decode("", 1 - View.resolveSizeAndState(0, 0, 0)).intern(), 10310);
    }

    // Decodes an obfuscated string literal with the class key.
    private static String decode(String str, int length) {
        char[] charArray = str != null ? str.toCharArray() : null;
        // The lock is needed because position and offset are shared static fields of
        // StringDecoder.
        synchronized (StringDecoder.LOCK) {
            char[] decoded = StringDecoder.prepare(decodeKey, charArray, length);
            // The first four chars act as a per-string key; every later char is XORed with the key
            // char at position%4 and with its offset times decodeKey, and only the chars after the
            // key are returned.
            StringDecoder.position = 4;
            while (StringDecoder.position < decoded.length) {
                StringDecoder.offset = StringDecoder.position - 4;
                decoded[StringDecoder.position] = (char) (decoded[StringDecoder.position] ^ (decoded[StringDecoder.position % 4] ^ (StringDecoder.offset * decodeKey)));
                StringDecoder.position++;
            }
            return new String(decoded, 4, decoded.length - 4);
        }
    }
}
