/*
 * Static int and char fields plus a final lock object; no methods.
 */
package util.crypto.tables;

public final class LockHolderA {

    public static int sequenceNumber;
    public static char letter;
    public static final Object lock = new Object();

}
