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
        return (a + b - 1) % b;
    }

    public static int linearIndex(int a, int b, int c)
    {
        return a * c + b;
    }
}
