/*
 * One multiply-with-carry step spread over two four-char arrays, with slots chosen cyclically from
 * index.
 */
package util.crypto5;

public final class ShuffleMixer {

    // Multiply-with-carry step over two four-char states.
    public static void mix(char[] arr1, char[] arr2, int index) {
        int product = arr1[index % 4] * 32718;
        char carry = arr2[(index + 2) % 4];
        char low = (char) ((product + carry) % 65535);
        int target = (index + 3) % 4;
        // This must run before the next line, because it reads arr1 at the target slot before that
        // slot is overwritten.
        arr2[target] = (char) ((arr1[target] * 32718 + carry) / 65535);
        arr1[target] = low;
    }

}
