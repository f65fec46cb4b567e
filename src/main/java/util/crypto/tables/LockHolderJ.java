/*
 * Static int fields extraCount and position plus a final lock object.
 */
package util.crypto.tables;

public final class LockHolderJ {

    public static int extraCount;
    public static int position;
    public static final Object lock = new Object();

}
