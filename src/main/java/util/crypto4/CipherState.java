/*
 * Static int and char fields shared process-wide, plus one monitor that lock and LOCK both name.
 */
package util.crypto4;

public class CipherState {

    public final static
    Object
    lock = new Object(),

    LOCK = lock;

    public static int
    index,

    position;

    public static char
    current,

    lastChar,

    next,

    value,

    temp,

    temp1,

    tmp,

    mixed;
}
