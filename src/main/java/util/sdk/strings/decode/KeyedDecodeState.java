package util.sdk.strings.decode;

/**
 * Shared state of the string decoders that lock on it: plain static fields, one monitor.
 */
public final class KeyedDecodeState {

    public static int index;
    public static int key;
    public static final Object lock = new Object();
    public static final Object LOCK = lock;

}
