/*
 * Packs two bytes read through ByteCipher.Base64Codec.readBytes into an int, choosing between two
 * buffer layouts by the parity of static counters that wrap modulo 128. stateCursor and savedIndex
 * are rewritten during each call but only steer branches; they never enter the arithmetic of the
 * returned value.
 */
package util.stringdecode;

import com.welrotec.mfs.mwsdk.exception.InternalComponentException;
import util.crypto2.ByteCipher;

import java.util.Arrays;

@SuppressWarnings("all")
public class EntropyReader {
    private static int stateCursor;
    private static int savedIndex;

    static {
        // The expression below equals cursor + 3, so savedIndex starts at 3.
        savedIndex = 1;
        int cursor = stateCursor;
        int next = ((cursor | 3) << 1) - (cursor ^ 3);
        savedIndex = next % 128;
        int parity = next % 2;
    }

    // Reads bytes from the secure source and folds the first two copied bytes into an int.
    public static int readEntropy() {
        int next = stateCursor + 114 - 1;
        savedIndex = next % 128;
        // An even stateCursor + 113 takes the 110-byte branch and an odd one takes the 16-byte
        // branch. The first call, with stateCursor at 0, gets 113, which is odd.
        int branch = next % 2 == 0 ? 38 : 85;

        int result = 0;
        int iA;

        if (branch != 85) {
            byte[] entropy3 = new byte[110];
            try {
                byte[] entropy2 = ByteCipher.Base64Codec.readBytes(entropy3);
                Arrays.toString(entropy2);
                byte[] entropy1 = new byte[3];
                // Copying starts at index 1, so entropy1[0] stays zero and result is seeded with
                // 1. For example, entropy2[1] = 0x2A yields (1 << 16) | 0x2A = 65578.
                iA = 1;
                result = iA;
                while (iA < 2) {
                    int cursor = savedIndex;
                    // step is savedIndex + 89, and savedIndex is fixed within the loop, so every
                    // pass takes the same arm. The odd arm adds 49 to iA and ends the loop after
                    // one copy.
                    int step = (cursor ^ 89) + ((cursor & 89) << 1);
                    stateCursor = step % 128;
                    if (step % 2 != 0) {
                        entropy1[iA] = entropy2[iA];
                        iA = ((iA | 28) << 1) - (iA ^ 28) + 22 - 1;
                    } else {
                        entropy1[iA] = entropy2[iA];
                        iA++;
                    }
                }
                int i = 0;
                while (i < 2) {
                    int cursor = savedIndex;
                    int step = (cursor ^ 55) + ((cursor & 55) << 1);
                    stateCursor = step % 128;
                    result = (result << 8) | (entropy1[i] & 0xFF);
                    // Together these add -73 and then 74, a net step of one.
                    i = (i ^ -73) + ((i & -73) << 1);
                    i = (i ^ 74) + ((i & 74) << 1);
                    int after = (cursor & 45) + (cursor | 45);
                    stateCursor = after % 128;
                }
            } catch (InternalComponentException e) {
                e.getMessage();
                result = 1;
            }
        } else {
            byte[] entropy3 = new byte[16];
            try {
                byte[] entropy2 = ByteCipher.Base64Codec.readBytes(entropy3);
                Arrays.toString(entropy2);
                byte[] entropy1 = new byte[2];
                iA = 0;
                result = iA;
                while (iA < 2) {
                    int cursor = savedIndex;
                    int step = (cursor ^ 89) + ((cursor & 89) << 1);
                    stateCursor = step % 128;
                    if (step % 2 != 0) {
                        entropy1[iA] = entropy2[iA];
                        iA = ((iA | 28) << 1) - (iA ^ 28) + 22 - 1;
                    } else {
                        entropy1[iA] = entropy2[iA];
                        iA++;
                    }
                }
                int i = 0;
                while (i < 2) {
                    int cursor = savedIndex;
                    int step = (cursor ^ 55) + ((cursor & 55) << 1);
                    stateCursor = step % 128;
                    // With result starting at 0, entropy1 = {0x01, 0x02} folds to 0x0102 = 258.
                    result = (result << 8) | (entropy1[i] & 0xFF);
                    i = (i ^ -73) + ((i & -73) << 1);
                    i = (i ^ 74) + ((i & 74) << 1);
                    int after = (cursor & 45) + (cursor | 45);
                    stateCursor = after % 128;
                }
            } catch (InternalComponentException e) {
                e.getMessage();
                // A failed read yields 0 here and 1 in the other branch.
                result = 0;
            }
        }
        int cursor = savedIndex;
        int after = ((cursor | 61) << 1) - (cursor ^ 61);
        stateCursor = after % 128;
        // after is savedIndex + 61; when it is odd, the call throws NullPointerException instead
        // of returning.
        if ((after % 2 != 0 ? 91 : 24) == 91) {
            ((EntropyReader) (Object) null).hashCode();
            throw new java.lang.NullPointerException();
        }
        return result;
    }



    private static final String emptyText = "";

}
