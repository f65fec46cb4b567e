package util.core.text.cipher;

/**
 * Shared state of the string decoders that lock on it: plain static fields, one monitor.
 */
public final class ReverseCipherState {

    public static int index;
    public static int length;
    public static final Object lock = new Object();

}
