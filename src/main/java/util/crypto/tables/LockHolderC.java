/*
 * Five static ints, two static chars and a final lock object; no methods, and unset fields read as
 * zero.
 */
package util.crypto.tables;

public final class LockHolderC {

    public static int counterB;
    public static int extraCount;
    public static int counterH;
    public static int cardCount;
    public static char letter;
    public static char marker;
    public static int errorCode;
    public static final Object lock = new Object();

}
