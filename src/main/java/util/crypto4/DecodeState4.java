/*
 * Static ints with two distinct monitors: lock and LOCK are one object, second is another.
 */
package util.crypto4;

public class DecodeState4 {

    public final static
    Object
    lock = new Object(),

    LOCK = lock;

    public final static
    Object
    second = new Object();

    public static int
    index,

    length,

    key;
}
