/*
 * Static int helpers for division, remainder, wrap-around indexing and multiply-add.
 */
package util.crypto8;

public final class IntMath {
	public static int divide(int a, int b) {
		return (int) (a / b);
	}

	public static int remainder(int a, int b) {
		return (int) (a % b);
	}

	public static int previousIndex(int index, int max) {
		// Adding max before subtracting keeps the result in range: previousIndex(0, 4) gives 3.
		return (int) ((max + index - 1) % max);
	}
	
	public static int multiplyAdd(int mult, int add, int var) {
		return (int) (var * mult + add);
	}	
}
