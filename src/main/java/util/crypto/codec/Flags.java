package util.crypto.codec;

/**
 * Shared state of the string decoders that lock on it: plain static fields, one monitor.
 */
public final class Flags {

    public static int position;
    public static int counterB;
    public static int xorKey;
    public static char currentChar;
    public static char previousChar;
    public static final Object lock = new Object();

}
