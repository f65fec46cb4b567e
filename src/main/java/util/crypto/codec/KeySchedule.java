package util.crypto.codec;

import util.crypto.tables.WordCipher;

/**
 * Shared state of the string decoders that lock on it: plain static fields, one monitor.
 */
public final class KeySchedule {

    public static int position;
    public static int indexE;
    public static int indexF;
    public static int blockIndex;
    public static final Object lock = new Object();
    public static final Object LOCK = lock;

    public static void reverse(int[] keys) {
        WordCipher.reverse(keys);
    }

    public static int substitute(int d) {
        return WordCipher.transform(d);
    }

}
