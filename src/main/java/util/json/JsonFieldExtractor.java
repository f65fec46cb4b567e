/*
 * Pulls chosen top-level string or number fields out of a JSON byte array and returns their text
 * as bytes, in the same order as the requested names. extractFields streams the object with
 * JsonReader and decodes the bytes with a charset whose name comes from decryptString.
 * decryptString rebuilds a string from an input array against a char table. It holds
 * DecodeState4.lock because it steps the shared DecodeState4 index and length. The stateA and
 * stateB counters are shared static ints kept in 0..127 and updated on every extractFields call,
 * and in the field loop only the parity of stateB is read.
 */
package util.json;

import android.graphics.Color;
import android.util.JsonReader;
import android.util.JsonToken;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.List;

import util.crypto4.DecodeState4;

public final class JsonFieldExtractor {

    /**
     * Subtracted from every looked-up char in decryptString.
     */
    private static int offsetSeed = 0xD0;
    private static int stateA = 0;
    private static int stateB = 1;
    /**
     * Lookup table that decryptString indexes with each shifted source element.
     */
    private static char[] EMPTY_CHARS = {
    };
    /**
     * flagA selects the encoded-bytes mode of decryptString; flagB is checked only when flagA is
     * false and selects the char-array mode.
     */
    private static boolean flagA = true;
    private static boolean flagB = true;

    // Reads the top-level object and stores the string value of each listed field at that field's index.
    public static byte[][] extractFields(byte[] data,
            List<String> fields) throws IOException {
        // One slot per requested name; a slot stays null when its field is absent or holds an
        // object, array, boolean or null.
        byte[][] result = new byte[fields.size()][];

        InputStream inputStream = new ByteArrayInputStream(data);
        // The charset name is computed with i = 0x7F - Color.blue(0) = 127, since the blue
        // component of colour 0 is 0.
        JsonReader inputReader =
                new JsonReader(new InputStreamReader(inputStream,
                        decryptString(
                                null,
                                0x7F - Color.blue(0),
                                null,
                                "")
                                .intern()));

        try {
            inputReader.beginObject();
            stateA = (stateB + 23) % 128;

            while (inputReader.hasNext()) {
                stateB = (stateA + 83) % 128;

                // Both branches do the same per-field work, and stateB's parity only chooses which
                // one runs. Example: from stateB = 1, stateA becomes 24, then stateB = (24 + 83) %
                // 128 = 107, which is odd, so the else branch runs.
                if ((stateB % 2) == 0) {

                    final String fieldName = inputReader.nextName();
                    final JsonToken fieldToken = inputReader.peek();
                    if (fieldToken == JsonToken.STRING || fieldToken == JsonToken.NUMBER) {

                        // indexOf returns the first match, so a name listed twice fills only its
                        // first slot, and a field repeated in the JSON overwrites the earlier
                        // value.
                        int index = fields.indexOf(fieldName);
                        if (index >= 0) {
                            // For a NUMBER token nextString returns the number's string form, so
                            // numbers are kept as text.
                            String value = inputReader.nextString();
                            // getBytes uses the platform default charset, not the charset the
                            // reader decoded with.
                            result[index] = value.getBytes();
                        } else {
                            // Unwanted values must still be consumed so the reader is positioned
                            // at the next name.
                            inputReader.skipValue();
                        }
                    } else {
                        inputReader.skipValue();
                        stateA = (stateB + 1) % 128;
                    }

                } else {

                    final String fieldName = inputReader.nextName();
                    final JsonToken fieldToken = inputReader.peek();
                    if (fieldToken == JsonToken.STRING || fieldToken == JsonToken.NUMBER) {

                        int index = fields.indexOf(fieldName);
                        if (index >= 0) {
                            String value = inputReader.nextString();
                            result[index] = value.getBytes();
                        } else {
                            inputReader.skipValue();
                        }
                    } else {
                        inputReader.skipValue();
                        stateA = (stateB + 1) % 128;
                    }
                }
            }

            inputReader.endObject();
        } finally {
            // Runs even when parsing throws, so both the reader and the byte stream get closed;
            // malformed JSON reaches the caller as an IOException from the reader.
            inputReader.close();
            inputStream.close();
        }

        stateB = (stateA + 17) % 128;
        return result;
    }

    /**
     * Builds the result by reading the source from its last element to its first, shifting each
     * element by i, using that as an index into lookup and subtracting offsetSeed. The source is
     * encoded's ISO-8859-1 bytes, text's chars or codes, depending on flagA and flagB, and the one
     * the chosen mode reads must be non-null.
     */
    private static String decryptString(String text, final int i, final int[] codes, String encoded)
            throws UnsupportedEncodingException {
        byte[] buffer = encoded == null ? null : encoded.getBytes("ISO-8859-1");
        char[] _base = text == null ? null : text.toCharArray();

        // DecodeState4.index and length are shared static state, so the lock stops concurrent
        // decodes from stepping each other's loop.
        synchronized (DecodeState4.lock) {
            char[] lookup = EMPTY_CHARS;
            int _static = offsetSeed;

            if (flagA) {
                char[] out = new char[buffer.length];
                DecodeState4.length = out.length;
                DecodeState4.index = 0;

                while (DecodeState4.index < DecodeState4.length) {
                    // Java bytes are signed, so an encoded char above 0x7F gives a negative byte
                    // before i is added.
                    out[DecodeState4.index] = (char) (lookup[buffer[(DecodeState4.length - 1) - DecodeState4.index] + i] -
                            _static);
                    DecodeState4.index++;
                }
                return new String(out);

            } else if (flagB) {
                char[] out = new char[_base.length];
                DecodeState4.length = out.length;
                DecodeState4.index = 0;

                while (DecodeState4.index < DecodeState4.length) {
                    out[DecodeState4.index] = (char) (lookup[((int) _base[(DecodeState4.length - 1) - DecodeState4.index]) -
                            i] - _static);
                    DecodeState4.index++;
                }
                return new String(out);

            } else {
                char[] out = new char[codes.length];
                DecodeState4.length = out.length;
                DecodeState4.index = 0;

                while (DecodeState4.index < DecodeState4.length) {
                    out[DecodeState4.index] = (char) (lookup[(codes[(DecodeState4.length - 1) - DecodeState4.index]) -
                            i] - _static);
                    DecodeState4.index++;
                }
                return new String(out);
            }
        }
    }

}
