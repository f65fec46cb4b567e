/*
 * One static int and one monitor, which has only the name lock.
 */
package util.crypto4;

public class XorDecodeState {

    public final static
    Object
    lock = new Object();

    public static int
    index;
}
