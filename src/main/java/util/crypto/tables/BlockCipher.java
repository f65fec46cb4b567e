/*
 * Runs one 64-bit block, held as two int halves, through the given number of rounds, then mixes in
 * the last two subkeys and writes the halves swapped into out.
 */
package util.crypto.tables;

/**
 * Feistel block transform over four S-boxes; the subkeys are used in reverse order when not encrypting.
 */
public final class BlockCipher {

    /**
     * Needs at least rounds and at least 2 subkeys, four S-boxes of 256 entries each, and out of
     * length 2; decryption inverts encryption when rounds is subKeys.length - 2.
     */
    public static void process(int digit, int digit2, boolean isEncrypt, int rounds, int[] subKeys, int[][] sBoxes, int[] out) {
        int fX;
        int fX2;
        if (!isEncrypt) {
            reverse(subKeys);
        }
        for (int round = 0; round < rounds; round++) {
            int mIn1 = digit ^ subKeys[round];
            fX = digit2 ^ (((sBoxes[0][mIn1 >>> 24] + sBoxes[1][(mIn1 >>> 16) & 0xff]) ^ sBoxes[2][(mIn1 >>> 8) & 0xff]) + sBoxes[3][mIn1 & 0xff]);
            digit = fX;
            digit2 = mIn1;
        }
        int mIn2 = digit ^ subKeys[subKeys.length - 2];
        fX2 = digit2 ^ subKeys[subKeys.length - 1];
        if (!isEncrypt) {
            // Restores the caller's subkey order after the in-place reversal.
            reverse(subKeys);
        }
        out[0] = fX2;
        out[1] = mIn2;
    }

    private static void reverse(int[] subKeys) {
        for (int i = 0; i < (int) (subKeys.length / 2); i++) {
            int temp = subKeys[i];
            subKeys[i] = subKeys[(subKeys.length - i) - 1];
            subKeys[(subKeys.length - i) - 1] = temp;
        }
    }

}
