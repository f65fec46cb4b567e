/*
 * A static slot for one shared instance, which carries a two-dimensional int table.
 */
package util.crypto5;

public final class SBoxTable
{
    public static SBoxTable instance;

    public int[][] boxes;
}
