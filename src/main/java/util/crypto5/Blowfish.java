/*
 * Runs one 64-bit Blowfish block, held as four 16-bit chars, through 16 Feistel rounds with an
 * 18-entry subkey array and the shared S-box table. The block is overwritten in place and also
 * returned as two ints. Decryption reverses the subkeys before the rounds and reverses them back
 * afterwards, so the caller's array ends as it began.
 */
package util.crypto5;

public final class Blowfish
{
    public static int[] crypt(char[] data, int[] keys, boolean forEncryption)
    {
        // Chars 0 and 1 form the left half and chars 2 and 3 the right half, high char first.
        int xl = (data[0] << 16) + data[1];
        int xr = (data[2] << 16) + data[3];
        if (!forEncryption) {
            reverseKeys(keys);
        }
        for (int i = 0; i < 16; i++) {
            xl ^= keys[i];
            xr ^= feistel(xl);
            int tmp = xl;
            xl = xr;
            xr = tmp;
        }
        // Undoes the last round's swap before whitening with subkeys 16 and 17.
        int tmp = xl;
        xl = xr;
        xr = tmp;
        xr = xr ^ keys[16];
        xl = xl ^ keys[17];
        int[] result = { xl, xr };
        data[0] = (char) (xl >>> 16);
        data[1] = (char) xl;
        data[2] = (char) (xr >>> 16);
        data[3] = (char) xr;
        if (!forEncryption) {
            reverseKeys(keys);
        }
        return result;
    }

    public static int[] process(char[] data, int[] keys, boolean forEncryption)
    {
        return crypt(data, keys, forEncryption);
    }

    public static void reverseKeys(int[] keys)
    {
        for (int i = 0; i < keys.length / 2; i++)
        {
            int temp = keys[i];
            keys[i] = keys[(keys.length - i - 1)];
            keys[(keys.length - i - 1)] = temp;
        }
    }

    public static int feistel(int x)
    {
        SBoxTable table1 = SBoxTable.instance;
        // Each byte of x, high byte first, indexes one box; the unsigned shift keeps the top byte
        // in 0..255. Entries combine as ((S0+S1)^S2)+S3 with wrapping int addition.
        return (table1.boxes[0][(x >>> 24)] +
                table1.boxes[1][(x >>> 16 & 0xFF)] ^
                table1.boxes[2][(x >>> 8 & 0xFF)]) +
                table1.boxes[3][(x & 0xFF)];
    }

}
