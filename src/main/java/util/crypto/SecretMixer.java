/*
 * Builds a key buffer from randomly picked three-byte table entries and uses it to mask data.
 * initTable decodes a table, caches each triple by its position, copies 13 random triples into the
 * shared RandomSource buffer and records the positions it picked. mixAndDeliver pads the input
 * with random bytes, XORs it with the hash of that buffer, and appends the recorded positions.
 * Both methods lock the class, so a mix never sees a buffer that is half rebuilt.
 */
package util.crypto;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.os.Process;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Iterator;

import util.bytes.ByteUtils;
import util.crypto3.CryptoUtils;
import util.crypto4.CryptoDecoder;

public final class SecretMixer {
    private static final String className = SecretMixer.class.getName();

    private SecretMixer() {
    }

    public static synchronized void initTable() {
        // Nothing to do once indexes have been picked
        if (RandomSource.getIndexes() != null && !RandomSource.getIndexes().isEmpty()) {
            return;
        }

        String secretData = decodeString(1535 - Process.getGidForName(""), 16777216 + Color.rgb(0, 0, 0), (char) ((Process.myPid() >> 22) + 34524)).intern();

        byte[] dataBytes = ByteUtils.decode(secretData);
        // The table must split into whole triples; for example, 30 bytes give 10 entries keyed 0
        // to 9.
        if (dataBytes.length % 3 != 0) {
            throw new IllegalStateException(decodeString(ExpandableListView.getPackedPositionChild(0L) + 31, (ViewConfiguration.getJumpTapTimeout() >> 16) + 1536, (char) (20620 - ImageFormat.getBitsPerPixel(0))).intern());
        }

        // Split the data into triples, keyed by their position
        int idx = 0;
        for (int i = 0; i < dataBytes.length; i += 3) {
            // Java bytes are signed, so entries hold -128 to 127, and the casts back to byte below
            // restore the same bytes.
            int[] entry = new int[]{dataBytes[i], dataBytes[i + 1], dataBytes[i + 2]};
            RandomSource.getCache().put(idx++, entry);
        }

        RandomSource.getIndexes().clear();

        ByteUtils.reset(RandomSource.getBuffer());
        byte[] sharedBuffer = RandomSource.getBuffer();

        // Fill the first 39 bytes with 13 randomly chosen triples
        for (int i = 0; i < 13; i++) {
            // Each pick is independent, so the same position can appear more than once.
            int randomIndex = RandomSource.random.nextInt(RandomSource.getCache().size());

            RandomSource.getIndexes().add(randomIndex);

            int[] tableValue = (int[]) RandomSource.getCache().get(randomIndex);

            sharedBuffer[i * 3] = (byte) tableValue[0];

            sharedBuffer[i * 3 + 1] = (byte) tableValue[1];

            sharedBuffer[i * 3 + 2] = (byte) tableValue[2];
        }

        // The triples fill bytes 0 to 38, so the buffer must be at least 40 bytes long.
        RandomSource.getBuffer()[39] = (byte) 128;
    }

    public static synchronized void mixAndDeliver(byte[] input, ByteArrayHolder target, int outputSize) {
        byte[] resultArray;
        byte[] paddedInput = new byte[outputSize];
        // outputSize must be at least input.length, or this copy fails.
        System.arraycopy(input, 0, paddedInput, 0, input.length);

        byte[] randomPad = new byte[outputSize - input.length];
        RandomSource.random.nextBytes(randomPad);

        System.arraycopy(randomPad, 0, paddedInput, input.length, outputSize - input.length);

        byte[] sharedBuffer = RandomSource.getBuffer();
        byte[] hmacKey = CryptoUtils.sha256(sharedBuffer);

        for (int idx = 0; idx < outputSize; idx++) {
            // The hash repeats across the output; with a 32-byte hash, byte 40 uses hash byte 8.
            paddedInput[idx] ^= hmacKey[idx % hmacKey.length];
        }

        ByteArrayOutputStream resultStream = new ByteArrayOutputStream();
        try {
            resultStream.write(paddedInput);

            // Append the picked table indexes
            Iterator<Integer> iterator = RandomSource.getIndexes().iterator();
            while (iterator.hasNext()) {
                int randomValue = iterator.next();

                // Only the low 8 bits of each position are written, so position 200 becomes byte
                // 0xC8.
                resultStream.write((byte) randomValue);
            }

            resultArray = resultStream.toByteArray();
        } catch (IOException e) {
            resultArray = new byte[32 + 16];
            RandomSource.random.nextBytes(resultArray);
        } catch (Throwable e) {
            // Clears the target before rethrowing, so the caller gets no earlier data.
            target.setData(null);
            throw e;
        } finally {
            try {
                resultStream.close();
            } catch (IOException ex) {
            }
        }
        target.setData(resultArray);
    }

    private static char[] decodeTable;

    private static long decodeKey;

    // Decodes len chars from the table starting at keyOffset
    private static String decodeString(int len, int keyOffset, char salt) {
        // CryptoDecoder.index is a shared static counter, so the lock keeps two decodes from
        // advancing it together.
        synchronized (CryptoDecoder.lock) {
            char[] result = new char[len];
            CryptoDecoder.index = 0;
            while (CryptoDecoder.index < len) {
                // Each char is XORed with the low 16 bits of index times decodeKey and with the
                // salt.
                result[CryptoDecoder.index] = (char) (decodeTable[CryptoDecoder.index + keyOffset] ^ (CryptoDecoder.index * decodeKey) ^ salt);
                CryptoDecoder.index++;
            }
            return new String(result);
        }
    }

    static {
        // Runs when the class loads, before any decodeString call reads the table.
        initDecodeTable();
    }

    static void initDecodeTable() {
        try {
            decodeKey = -529222452274966004L;
            char[] encoded = new char[1566];
            ByteBuffer.wrap(""
                .getBytes("ISO-8859-1")).asCharBuffer().get(encoded, 0, 1566);
            decodeTable = encoded;
        } catch (Throwable ex) {
            throw rethrow(ex);
        }
    }

    // Rethrows any throwable without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is erased, so the original throwable is thrown unwrapped, and callers can write
        // throw rethrow(ex) to satisfy the compiler.
        throw (T) thrown;
    }
}
