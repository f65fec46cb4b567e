package util.core.strings.decode;

/**
 * Shared state of the string decoders that lock on it: plain static fields, one monitor.
 */
public final class DeltaDecodeState {

    public static int index;
    public static int counter;
    public static char current;
    public static char previous;
    public static final Object lock = new Object();

}
