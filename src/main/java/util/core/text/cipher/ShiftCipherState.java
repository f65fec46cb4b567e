package util.core.text.cipher;

/**
 * Shared state of the string decoders that lock on it: plain static fields, one monitor.
 */
public final class ShiftCipherState {

    public static int index;
    public static int rotation;
    public static char current;
    public static final Object lock = new Object();

}
