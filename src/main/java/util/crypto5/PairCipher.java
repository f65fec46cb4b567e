/*
 * Two static methods, each passing its five arguments straight to CharCipher.decrypt and returning
 * nothing.
 */
package util.crypto5;

public final class PairCipher
{
    public static void transformPair(char[] pair, char sum, char f, char s, char t) {
        CharCipher.decrypt(pair, sum, f, s, t);
    }

    public static void decipher(char[] pair, char sum, char f, char s, char t) {
        CharCipher.decrypt(pair, sum, f, s, t);
    }
}
