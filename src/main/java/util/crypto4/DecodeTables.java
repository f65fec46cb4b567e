/*
 * Static int fields, each holding a single value for the whole process rather than per call, plus
 * one monitor that lock and LOCK both name.
 */
package util.crypto4;

public class DecodeTables {

    public final static
    Object
    lock = new Object(),

    LOCK = lock;

    public static int
    index,

    position,

    first,

    second,

    a,

    b,

    charA,

    charB,

    firstRow,

    firstCol,

    firstColumn,

    secondRow,

    secondCol,

    secondColumn,

    row1,

    col1,

    row2,

    col2,

    rowA,

    colA,

    rowB,

    colB;
}
