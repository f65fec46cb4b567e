/*
 * Static ints with one monitor named lock and LOCK; INDEX and index are distinct fields.
 */
package util.crypto4;

public class DecodeState2 {

    public final static
    Object
    lock = new Object(),

    LOCK = lock;

    public static int
    index,

    position,

    INDEX;
}
