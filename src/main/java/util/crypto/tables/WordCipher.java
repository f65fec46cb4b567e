/*
 * Static helpers: in-place reversal of an int array, and a round function that mixes four lookups
 * in the S-boxes of KeySchedule.current, with expandKey and substitute forwarding to them.
 */
package util.crypto.tables;

public final class WordCipher {

    public static int wordIndexA;
    public static int wordIndexB;
    public static int wordIndexC;
    public static int blockIndex;
    public static final Object wordLock = new Object();
    /**
     * Both names refer to one object, so code synchronizing on either excludes the other.
     */
    public static final Object lock = wordLock;

    public static void reverse(int[] in) {
        for (int i = 0; i < (int) (in.length / 2); i++) {
            int temp = in[i];
            in[i] = in[(in.length - i) - 1];
            in[(in.length - i) - 1] = temp;
        }
    }

    /**
     * Round function over the shared S-boxes.
     */
    public static int transform(int d) {
        // KeySchedule.current is read anew on each call, so results follow whatever schedule is
        // current; each byte of d, top byte first, indexes sBoxes[0] through sBoxes[3].
        return ((((KeySchedule.current.sBoxes[0][d >>> 24] + KeySchedule.current.sBoxes[1][(d >>> 16) & 0xff]) ^ KeySchedule.current.sBoxes[2][(d >>> 8) & 0xff]) + KeySchedule.current.sBoxes[3][d & 0xff]));
    }

    /**
     * The same as reverse.
     */
    public static void expandKey(int[] keys) {
        reverse(keys);
    }

    /**
     * The same as transform.
     */
    public static int substitute(int d) {
        return transform(d);
    }
}
