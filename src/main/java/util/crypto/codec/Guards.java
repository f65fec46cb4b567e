package util.crypto.codec;

/**
 * Shared state of the string decoders that lock on it: plain static fields, one monitor.
 */
public final class Guards {

    public static int index;
    public static int position;
    public static final Object lock = new Object();
    public static final Object LOCK = lock;

}
