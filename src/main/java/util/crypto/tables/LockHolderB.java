/*
 * Three static int fields plus a final lock object; no methods.
 */
package util.crypto.tables;

public final class LockHolderB {

    public static int counterB;
    public static int extraCount;
    public static int key;
    public static final Object lock = new Object();
}
