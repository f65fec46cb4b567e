/*
 * Same Feistel loop as the block routine, but the round count, subkeys and S-boxes come from the
 * caller, and the two halves go into results rather than back into a block.
 */
package util.crypto5;

public final class BlowfishRounds
{
    public static void rounds(int L, int R, boolean encrypt, int num_rounds, int[] key, int[][] S, int[] results)
    {
        if (!encrypt) {
            reverseKeys(key);
        }
        for (int i = 0; i < num_rounds; i++) {
            L ^= key[i];
            R ^= feistel(L, S);
            int tmp = L;
            L = R;
            R = tmp;
        }
        // Whitening uses the last two subkeys, so key needs num_rounds+2 entries; writing R before
        // L takes the place of undoing the final swap.
        L ^= key[(key.length - 2)];
        R ^= key[(key.length - 1)];
        if (!encrypt) {
            reverseKeys(key);
        }
        results[0] = R;
        results[1] = L;
    }

    private static void reverseKeys(int[] keys)
    {
        for (int i = 0; i < keys.length / 2; i++)
        {
            int temp = keys[i];
            keys[i] = keys[(keys.length - i - 1)];
            keys[(keys.length - i - 1)] = temp;
        }
    }

    private static int feistel(int x, int[][] S)
    {
        return (S[0][(x >>> 24)] +
                S[1][(x >>> 16 & 0xFF)] ^
                S[2][(x >>> 8 & 0xFF)]) +
                S[3][(x & 0xFF)];
    }

}
