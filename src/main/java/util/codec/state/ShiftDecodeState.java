package util.codec.state;

/**
 * Shared state of the string decoders that lock on it: plain static fields, one monitor.
 */
public final class ShiftDecodeState {

    public static int index;
    public static final Object lock = new Object();

}
