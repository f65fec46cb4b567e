/*
 * Static int fields and one monitor, which has only the name lock.
 */
package util.crypto4;

public class DigraphState {

    public final static
    Object
    lock = new Object();

    public static int
    index,

    first,

    second,

    firstRow,

    firstColumn,

    secondRow,

    secondColumn;
}
