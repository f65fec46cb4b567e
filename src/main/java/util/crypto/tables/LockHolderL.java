/*
 * A single static int plus a final lock object; no methods.
 */
package util.crypto.tables;

public final class LockHolderL {

    public static int cardCount;
    public static final Object lock = new Object();
}
