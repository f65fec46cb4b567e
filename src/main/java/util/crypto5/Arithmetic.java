/*
 * Integer helpers for square-grid positions: a character code splits into a row by truncating
 * division and a column by remainder, and row*size+col rebuilds the linear index. The paired names
 * (row and rowOf, gridIndex and fromPair, and so on) share one implementation each.
 */
package util.crypto5;

public final class Arithmetic
{
    public static int divide(int a, int b)
    {
        return a / b;
    }

    public static int remainder(int a, int b)
    {
        return a % b;
    }

    public static int wrapIndex(int a, int b)
    {
        // For a in 0..b-1 this steps back one place cyclically: with b=5, a=0 gives 4 and a=3
        // gives 2.
        return (a + b - 1) % b;
    }

    public static int linearIndex(int a, int b, int c)
    {
        return a * c + b;
    }

    public static int row(char c, char size)
    {
        return divide(c, size);
    }

    public static int col(char c, char size)
    {
        return remainder(c, size);
    }

    public static int rowOf(char c, char size)
    {
        return divide(c, size);
    }

    public static int colOf(char c, char size)
    {
        return remainder(c, size);
    }

    public static int gridIndex(int row, int col, char size)
    {
        return linearIndex(row, col, size);
    }

    public static int fromPair(int row, int col, char size)
    {
        return linearIndex(row, col, size);
    }
}
