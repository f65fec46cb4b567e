/*
 * One monitor named LOCK and two static ints, index and key.
 */
package util.crypto4;

public class rb {

    public final static
    Object
    LOCK = new Object();

    public static int
    index,

    key;
}
