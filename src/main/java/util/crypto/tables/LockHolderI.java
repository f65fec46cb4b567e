/*
 * Two static int fields plus a final lock object; no methods.
 */
package util.crypto.tables;

public final class LockHolderI {

    public static int extraCount;
    public static int index;
    public static final Object lock = new Object();

}
