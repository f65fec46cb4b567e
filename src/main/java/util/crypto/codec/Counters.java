package util.crypto.codec;

/**
 * Shared state of the string decoders that lock on it: plain static fields, one monitor.
 */
public final class Counters {

    public static int blockSize;
    public static int key;
    public static final Object lock = new Object();

}
