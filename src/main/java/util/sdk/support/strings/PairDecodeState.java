/*
 * Static state shared by code that locks on lock: an index, two values, and a row and column for
 * each of the two.
 */
package util.sdk.support.strings;

public class PairDecodeState {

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
