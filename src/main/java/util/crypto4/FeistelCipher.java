/*
 * Runs a Feistel network over one two-int block with caller-supplied round keys and four 256-entry
 * S-boxes, writing the result into a two-element output array. The key array is reversed for the
 * forward direction and restored afterwards, so the caller's array is left unchanged.
 */
package util.crypto4;

public class FeistelCipher {
    public static void cipherBlock(int state1, int state2, boolean reverse, int rounds, int[] roundkeys, int[][] sboxes, int[] outputBlock) {
        // roundkeys needs at least rounds + 2 entries; the last two are used for the final
        // whitening after the loop.
        if (!reverse) {
            reverseKeys(roundkeys);
        }
        for (int i = 0; i < rounds; i++) {
            // Apply round key
            int mixed = state1 ^ roundkeys[i];
            // Apply feistel function
            state1 = state2 ^ roundFunction(mixed, sboxes);
            state2 = mixed;
        }
        int left = state1 ^ roundkeys[roundkeys.length - 2];
        int right = state2 ^ roundkeys[roundkeys.length - 1];
        if (!reverse) {
            reverseKeys(roundkeys);
        }
        // The halves are written swapped, as the final swap of a Feistel network.
        outputBlock[0] = right;
        outputBlock[1] = left;
    }

    private static void reverseKeys(int[] array) {
        for (int i = 0; i < array.length / 2; i++) {
            int temp = array[i];
            array[i] = array[array.length - i - 1];
            array[array.length - i - 1] = temp;
        }
    }

    private static int roundFunction(int x, int[][] sboxes) {
        return (sboxes[0][x >>> 24] + sboxes[1][(x >>> 16) & 0xff] ^ sboxes[2][(x >>> 8) & 0xff]) + sboxes[3][x & 0xff];
    }
}
