package util.crypto.codec;

/**
 * Shared state of the string decoders that lock on it: plain static fields, one monitor.
 */
public final class Handles {

    public static int index;
    public static final Object lock = new Object();

}
