package util.crypto.tables;

/**
 * Both counters are shared process-wide and start at 0; lock is final.
 */
public final class LockHolderG {

    public static int pinCount;
    public static int extraCount;
    public static final Object lock = new Object();

}
