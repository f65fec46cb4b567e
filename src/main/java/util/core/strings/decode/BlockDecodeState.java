package util.core.strings.decode;

/**
 * Shared state of the string decoders that lock on it: plain static fields, one monitor.
 */
public final class BlockDecodeState {

    public static int index;
    public static final Object lock = new Object();

}
