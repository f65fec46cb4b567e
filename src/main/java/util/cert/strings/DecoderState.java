package util.cert.strings;

/**
 * Shared state of the string decoders that lock on it: plain static fields, one monitor.
 */
public final class DecoderState {

    public static int index;
    public static int indexB;
    public static int quotientA;
    public static int remainderA;
    public static int hashA;
    public static char charA;
    public static char charB;
    public static final Object lock = new Object();

}
