/*
 * A static field current for one shared instance, which carries a two-dimensional int table.
 */
package util.crypto8;

public final class SubstitutionTables {
	public static SubstitutionTables current;

	public int[][] boxes;
}
