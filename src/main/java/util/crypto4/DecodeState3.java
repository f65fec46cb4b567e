/*
 * Four static ints and one monitor, which has only the name lock.
 */
package util.crypto4;

public class DecodeState3 {

    public final static
    Object
    lock = new Object();

    public static int
    index,

    position,

    key,

    factor;
}
