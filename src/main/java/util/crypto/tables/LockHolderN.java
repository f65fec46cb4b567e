/*
 * Three static int fields plus a final lock object; no methods.
 */
package util.crypto.tables;

public final class LockHolderN {

    public static int counterA;
    public static int extraCount;
    public static int pinCount;
    public static final Object lock = new Object();

}
