/*
 * A static slot for one shared instance, which carries a two-dimensional int table.
 */
package util.crypto4;

public class CipherTable {

    public static CipherTable
    instance;

    public int[][]
    sBoxes;
}
