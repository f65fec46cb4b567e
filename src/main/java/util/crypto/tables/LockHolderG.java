/*
 * Four static ints and two final Object fields, lock and onPinChanged; onPinSet, unlike
 * onPinChanged, is an int.
 */
package util.crypto.tables;

public final class LockHolderG {

    public static int pinCount;
    public static int extraCount;
    public static int getNumberOfPaymentsLeft;
    public static int onPinSet;
    public static final Object lock = new Object();
    public static final Object onPinChanged = new Object();

}
