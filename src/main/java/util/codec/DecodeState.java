package util.codec;

/**
 * Shared state of the string decoders that lock on it: plain static fields, one monitor.
 */
public final class DecodeState {

    public static int index;
    public static int length;
    public static final Object lock = new Object();

}
