/*
 * Two static ints, two chars, a byte and a final lock object; no methods.
 */
package util.crypto.tables;

public final class LockHolderF {

    public static int counterF;
    public static int pinCount;
    public static char letter;
    public static char marker;
    public static byte flagByte;
    public static final Object lock = new Object();

}
