package util.core.crypto.decode;

/**
 * Shared state of the string decoders that lock on it: plain static fields, one monitor.
 */
public final class XorDecodeState {

    public static int index;
    public static int factor;
    public static final Object lock = new Object();

}
