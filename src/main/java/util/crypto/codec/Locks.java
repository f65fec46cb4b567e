package util.crypto.codec;

/**
 * Shared state of the string decoders that lock on it: plain static fields, one monitor.
 */
public final class Locks {

    public static int index;
    public static int position;
    public static int pos;
    public static final Object lock = new Object();
    public static final Object LOCK = lock;

}
