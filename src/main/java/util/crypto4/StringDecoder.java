/*
 * Static int fields, a monitor named both lock and LOCK, and six static methods. Each method hands
 * its three arguments unchanged to BitPermutation.permute and returns that array, so all six give
 * the same result for the same input.
 */
package util.crypto4;

import util.crypto5.BitPermutation;

public class StringDecoder {

    public final static
    Object
    lock = new Object(),

    LOCK = lock;

    public static int
    index,

    counter,

    offset,

    position,

    key,

    keyIndex,

    prev,

    previous,

    round,

    scale,

    shift,

    step;

    /**
     * Callers may use any of the six names; permute alone decides the result.
     */
    public static char[]
    decode(long mask, char[] data, int d) {
        return BitPermutation.permute(mask, data, d);
    }

    public static char[]
    decodeChars(long mask, char[] data, int d) {
        return BitPermutation.permute(mask, data, d);
    }

    public static char[]
    prepare(long mask, char[] data, int d) {
        return BitPermutation.permute(mask, data, d);
    }

    public static char[]
    transform(long mask, char[] data, int d) {
        return BitPermutation.permute(mask, data, d);
    }

    public static char[]
    unpack(long mask, char[] data, int d) {
        return BitPermutation.permute(mask, data, d);
    }

    public static char[]
    xorChars(long mask, char[] data, int d) {
        return BitPermutation.permute(mask, data, d);
    }
}
