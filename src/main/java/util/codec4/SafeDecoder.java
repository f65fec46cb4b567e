/*
 * Turns a byte array into text, decoding each recognized multi-byte or single-byte sequence with a
 * charset and writing every other byte as an escaped form. decodeBytes drives the loop. It uses
 * isInvalid and charLength, which test bits through bitAt, to decide where a sequence starts and
 * how many bytes it spans. escapeByte and decodeTable build the escaped text and the charset name
 * from the shared table. The static counters state and position are read and rewritten by almost
 * every method, so the branches taken depend on the order of earlier calls, and no lock guards
 * them.
 */
package util.codec4;

import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;

import util.strings.DecodeGuard;

public final class
SafeDecoder {

    /**
     * Shared counters kept modulo 128; their parity picks branches in several methods.
     */
    private static int
    state = 1, position;

    /**
     * Source characters that decodeTable slices and transforms.
     */
    private static char[]
    table = {};

    public static
    String
    decodeBytes(byte[] bytes) {

        StringBuilder
        stringBuilder = new StringBuilder();

        int i = 0;

        // Each pass either decodes one sequence, escapes a failed sequence up to the next lead
        // byte, or escapes one stray byte.
        while (i < bytes.length) {

            final int
            step = position + 55;

            state = step % 128;

            byte
            first;

            escape: {

                if (step % 2 == 0) {

                    first = bytes[i];

                    if (!isInvalid(first)) {

                        break escape;
                    }

                } else {

                    first = bytes[i];

                    if (!isInvalid(first)) {

                        break escape;
                    }
                }

                // Clamps to the bytes left, so a three-byte lead at the second-to-last index gives
                // min(3, 2) = 2 bytes, which then usually fails to decode.
                final int
                length = Math.min(charLength(first) + 1, bytes.length - i);

                final byte[]
                byteArray = new byte[length];

                System.arraycopy(bytes, i, byteArray, 0, length);

                try {

                    stringBuilder.append(
                    Charset.forName(
                    decodeTable(true,
                    null,

                    new int[] {
                    })
                    ).newDecoder().decode(ByteBuffer.wrap(byteArray)));

                    i += length;

                    continue;

                } catch (final CharacterCodingException ex) {

                    // On a decode failure the lead byte is always escaped, and the following bytes
                    // are escaped until one is itself a lead byte; that byte is left for the next
                    // pass.
                    final String
                    firstBad = escapeByte(byteArray[0]);

                    stringBuilder.append(firstBad);

                    int
                    index = 1;

                    for (int j = 1; j < length; ++j) {

                        final int
                        check = state + 65;

                        position = check % 128;

                        if (check % 2 != 0) {

                            isInvalid(byteArray[j]);

                            ((SafeDecoder) null).baseHashCode();

                            throw null;
                        }

                        final byte
                        next = byteArray[j];

                        if (isInvalid(next)) {

                            break;
                        }

                        position = ( state + 33 ) % 128;

                        final String
                        badCharacter = escapeByte(next);

                        stringBuilder.append(badCharacter);

                        ++index;
                    }

                    // Skips exactly the bytes escaped here, so a lead byte found at j is decoded
                    // next.
                    i += index;

                    continue;
                }
            }

            // A byte that is not a lead byte, such as a continuation byte, is escaped alone.
            stringBuilder.append(escapeByte(first));

            i++;
        }

        return (
        stringBuilder.
        toString());
    }

    /**
     * Returns how many continuation bytes follow lead byte b, or -1 if b cannot start a sequence.
     * On the odd-parity branches: 0xxxxxxx gives 0, 110xxxxx gives 1, 1110xxxx gives 2, 11110xxx
     * gives 3. For example, 0xE2 = 11100010 gives 2.
     */
    private static int
    charLength(final byte b) {

        final int
        step = position + 121;

        state = step % 128;

        // Java masks an int shift to 5 bits, so a shift of 95 acts as 31, and for a sign-extended
        // byte bit 31 equals bit 7.
        if ( step % 2 == 0 ? bitAt(b, 95) == 0 : bitAt(b, 7) == 0 ) {

            position = ( state + 11 ) % 128;

            return 0;
        }

        if ( bitAt(b, 7) == 1 && bitAt(b, 6) == 1 && bitAt(b, 5) == 0 ) {

            state = ( position + 61 ) % 128;

            return 1;
        }

        if ( bitAt(b, 7) == 1 && bitAt(b, 6) == 1 ) {

            final int
            check = position + 23;

            state = check % 128;

            if ( ( check % 2 == 0 ? bitAt(b, 2) == 0 : bitAt(b, 5) == 1 ) && bitAt(b, 4) == 0 ) {

                return 2;
            }
        }

        if ( bitAt(b, 7) == 1 ) {

            position = ( state + 71 ) % 128;

            if ( bitAt(b, 6) == 1 && bitAt(b, 5) == 1 ) {

                position = ( state + 43 ) % 128;

                if ( bitAt(b, 4) == 1 ) {

                    final int
                    check = position + 91;

                    state = check % 128;

                    if ( check % 2 == 0 ? bitAt(b, 5) == 0 : bitAt(b, 3) == 0 ) {

                        return 3;
                    }
                }
            }
        }

        return - 1;
    }

    // true when charLength recognises b as a lead byte
    private static boolean
    isInvalid(final byte b) {

        position = ( state + 107 ) % 128;

        int
        length = charLength(b);

        // -1 marks continuation and out-of-range bytes. Zero, meaning a one-byte character, still
        // counts as a start.
        if ( length == - 1 ) {

            return false;
        }

        position = ( state + 105 ) % 128;

        return true;
    }

    private static int
    bitAt(final byte b, final int i) {

        final int
        current = position;

        state = ( current + 43 ) % 128;

        // b is sign-extended to int before shifting, which only matters for shifts above 7.
        final int
        bit = b >> i & 1;

        final int
        check = current + 109;

        state = check % 128;

        if ( check % 2 == 0 ) {

            ((SafeDecoder) null).baseHashCode();

            throw null;
        }

        return bit;
    }

    /**
     * Joins a prefix and the byte formatted with a pattern, both taken from decodeTable.
     */
    private static
    String
    escapeByte(final byte b) {

        String
        regionMatches = new StringBuilder().
                        append(
                        decodeTable(false,
                        "\0" + "\0",

                        new int[] {
                        })
                        ).
                        append(String.format(decodeTable(false,
                        "",

                        new int[]{
                        })
                        ,
                        Byte.valueOf(b))
                        ).
                        toString();

        position = ( state + 45 ) % 128;

        return regionMatches;
    }

    /**
     * Copies params[1] chars of table from params[0], then applies each step in order: the mask
     * step, left rotation by params[3], optional reversal, and subtraction of params[2].
     */
    private static
    String
    decodeTable(boolean reverse, String mask, int[] params) {

        try {

            byte[] maskBytes = mask != null ? mask.getBytes("ISO-8859-1") : null;

            String result;

            // DecodeGuard.index is a shared static loop counter, so the whole transform runs under
            // its lock.
            synchronized(DecodeGuard.lock) {
                int start = params[0];
                int salt = params[1];
                int xor = params[2];
                int rot = params[3];

                char[] enc = table;
                char[] decRes = new char[salt];
                System.arraycopy(enc, start, decRes, 0, salt);

                char[] xoret;

                if(maskBytes != null) {
                    xoret = new char[salt];
                    char last = 0;
                    for(DecodeGuard.index = 0; DecodeGuard.index<salt; DecodeGuard.index++) {
                        // Each output char is twice the input plus the mask bit minus the previous
                        // output; only a mask byte equal to 1 adds one.
                        if(maskBytes[DecodeGuard.index]== 1) {
                            xoret[DecodeGuard.index] = (char)(2*decRes[DecodeGuard.index]+1-last);
                        } else {
                            xoret[DecodeGuard.index] = (char)(2*decRes[DecodeGuard.index]-last);
                        }
                        last = xoret[DecodeGuard.index];
                    }
                    decRes = xoret;
                }

                if(rot > 0) {
                    xoret = new char[salt];
                    System.arraycopy(decRes, 0, xoret, 0, salt);
                    // Rotates left. With 5 chars and rot 2, [a,b,c,d,e] becomes [c,d,e,a,b].
                    int p1 = salt - rot;
                    System.arraycopy(xoret, 0, decRes, p1, rot);
                    System.arraycopy(xoret, rot, decRes, 0, p1);
                }

                if(reverse) {
                    xoret = new char[salt];
                    for(DecodeGuard.index = 0; DecodeGuard.index<salt; DecodeGuard.index++) {
                        xoret[DecodeGuard.index] = decRes[salt-DecodeGuard.index-1];
                    }
                    decRes = xoret;
                }

                if(xor > 0) {
                    for(DecodeGuard.index = 0; DecodeGuard.index<salt; DecodeGuard.index++) {
                        decRes[DecodeGuard.index] = (char)(decRes[DecodeGuard.index]-params[2]);
                    }
                }

                result = new String(decRes);
            }

            return result;

        } catch (Throwable thrown) {

            // Also carries the checked exception from getBytes out of a method that declares none.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException
    sneakyThrow(Throwable thrown) throws T {

        throw (T) thrown;
    }

    private int
    baseHashCode() {

        return super.hashCode();
    }
}
