/*
 * Mutable static fields (an index, a shift and a character) beside one monitor object for callers
 * to lock on.
 */
package util.crypto.codec;

public class Tokens {

    public final static
    Object
    lock = new Object();

    public static int
    index,

    shift;

    public static char
    current;
}
