/*
 * Decrypts a two-char block in place over 16 rounds; char compound assignment wraps every update
 * mod 65536, and the running sum starts from a fixed constant, not from a parameter.
 */
package util.crypto5;

public final class CharCipher
{
    // Feistel-style decryption of a two-char block in place, 16 rounds.
    public static void decrypt(char[] v, char sum, char f, char s, char t) {
        char delta = 40503;
        char sum_down = '\ue370';
        for (int i = 0; i < 16; ++i) {
            v[1] -= ((v[0] + sum_down) ^ (v[0] << 4) + s ^ (v[0] >>> 5) + t);
            v[0] -= ((v[1] + sum_down) ^ (v[1] << 4) + sum ^ (v[1] >>> 5) + f);
            sum_down -= delta;
        }
    }
}
