package util.crypto.codec;

import util.crypto.tables.CharShuffler;

/**
 * Shared state of the string decoders that lock on it: plain static fields, one monitor.
 */
public final class BitPermuter {

    public static int index;
    public static int indexD;
    public static final Object lock = new Object();

    public static char[] permute(long layout, char[] chars, int ischar) {
        return CharShuffler.shuffle(layout, chars, ischar);
    }

}
