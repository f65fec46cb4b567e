/*
 * Static int and char fields with two monitors: lock and LOCK are one object, decodeLock is a
 * separate one, so holding one does not exclude holders of the other.
 */
package util.crypto4;

public class DecodeState5 {

    public final static
    Object
    lock = new Object(),

    LOCK = lock;

    public final static
    Object
    decodeLock = new Object();

    public static int
    index,

    position,

    pos,

    readIndex,

    count,

    counter,

    charCount;

    public static char
    current,

    previous,

    currentChar,

    previousChar,

    result;
}
