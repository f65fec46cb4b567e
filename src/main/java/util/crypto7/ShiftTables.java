/*
 * A static slot for one shared instance, which carries a two-dimensional int table.
 */
package util.crypto7;

public final class ShiftTables {

    public static ShiftTables instance;

    public int[][] boxes;
}
