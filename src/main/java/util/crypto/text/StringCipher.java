package util.crypto.text;

import util.crypto.tables.CharShuffler;

/**
 * Shared state of the string decoders that lock on it: plain static fields, one monitor.
 */
public final class StringCipher {

    public static int index;
    public static int offset;
    public static final Object LOCK = new Object();

    public static char[] prepare(long layout, char[] chars, int ischar) {
        return CharShuffler.shuffle(layout, chars, ischar);
    }

}
