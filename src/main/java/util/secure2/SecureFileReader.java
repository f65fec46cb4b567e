/*
 * Reads a whole file into a byte array sized from its length, decodes it as UTF-8 and returns the
 * text, then wipes the raw buffer. Any IOException, including a missing file, is swallowed and the
 * method returns null. An empty file yields an empty string.
 */
package util.secure2;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import util.crypto6.ByteUtils;

public final class SecureFileReader {

    private static int counterA = 0;
    private static int counterB = 1;

    // Lee el archivo completo como UTF-8; el buffer leido se borra siempre
    public static String readFileUtf8(File file) {

        String result;

        int size = (int) file.length();
        // The buffer is sized once from file.length() and filled by a single read call.
        byte[] bytes = new byte[size];
        result = null;

        try (InputStream fis = new FileInputStream(file);
             InputStream bis = new BufferedInputStream(fis)) {

            bis.read(bytes, 0, size);

            // The String decodes into its own storage, so wiping the bytes in finally leaves the
            // returned text intact.
            result = new String(bytes, StandardCharsets.UTF_8);

            int first = (counterA ^ 0x2c) + ((counterA & 0x2c) << 1);
            int second = ~first + ((first & ~0) << 1);
            counterB = second % 128;
            int secondParity = second % 2;

            int low = counterA & 9;
            int third = ((counterA | 9) & ~low) - ~-(-(low << 1)) - 1;
            counterB = third % 128;
            int thirdParity = third % 2;

            int fourth = ((counterA | 0x4b) << 1) - (counterA ^ 0x4b);
            counterB = fourth % 128;
            int fourthParity = fourth % 2;

        } catch (IOException ignored) {}

        finally {

            ByteUtils.wipe(bytes);
        }

        int state = counterB;
        int low = state & 0x43;
        int high = state ^ 0x43 | low;
        int total = (low & high) + (high | low);
        counterA = total % 128;
        int parity = total % 2;

        return result;
    }
}
