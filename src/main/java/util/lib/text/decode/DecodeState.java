package util.lib.text.decode;

/**
 * Shared state of the string decoders that lock on it: plain static fields, one monitor.
 */
public final class DecodeState {

    public static int position;
    public static int multiplier;
    public static final Object lock = new Object();

}
