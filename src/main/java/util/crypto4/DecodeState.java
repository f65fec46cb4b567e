/*
 * Static int and char fields with one monitor, which lock and LOCK both name.
 */
package util.crypto4;

public class DecodeState {

    public final static
    Object
    lock = new Object(),

    LOCK = lock;

    public static int
    index,

    position,

    count;

    public static char
    current,

    previous;
}
