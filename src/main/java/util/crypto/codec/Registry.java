package util.crypto.codec;

/**
 * Shared state of the string decoders that lock on it: plain static fields, one monitor.
 */
public final class Registry {

    public static int indexC;
    public static char current;
    public static char currentChar;
    public static char lastChar;
    public static final Object lock = new Object();

}
