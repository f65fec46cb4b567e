/*
 * Two static ints and one monitor, named both lock and LOCK.
 */
package util.crypto4;

public class CryptoDecoder {

    public final static
    Object
    lock = new Object(),

    LOCK = lock;

    public static int
    index,

    position;
}
