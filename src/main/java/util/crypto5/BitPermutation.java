/*
 * Splits a char array by a bit mask into a new array: chosen entries fill slots from 0, the rest
 * fill slots from 4, each group keeping input order.
 */
package util.crypto5;

public final class BitPermutation
{
    public static char[] permute(long mask, char[] arr, int d) {
        char[] res = new char[arr.length];
        int left = 0;
        int right = 4;
        for (int i = 0; i < arr.length; i++) {
            // An entry goes left when its bit i equals d and fewer than four have gone left, or
            // when the right side has already reached the end.
            if (((mask >>> i & 1L) == d) &&
                    (left < 4) ||
                    (right >= res.length)) {
                res[(left++)] = arr[i];
            } else {
                res[(right++)] = arr[i];
            }
        }
        return res;
    }

    public static char[] decodeString(long mask, char[] arr, int d) {
        return permute(mask, arr, d);
    }
}
