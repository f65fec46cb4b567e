package util.codec3;

import java.io.IOException;
import java.io.OutputStream;

import util.codec.state.ShiftDecodeState;

/**
 * Base type for encoded values. fromBytes parses a whole byte array through ValueInputStream and
 * rejects input that does not resolve to exactly one value, while both writeEncoded overloads hand
 * this value to a DataWriter built over the target stream. equals and sameAs treat identical
 * references as equal and otherwise defer to the subclass's matches. decodeChars builds the
 * IOException messages from the shared character table.
 */
public abstract class CodecValue
    extends AsnObject
{

    private static int seqA = 1;

    private static int seqB = 0;

    /**
     * Shared table that decodeChars copies a slice from, using the offset and length in params.
     */
    private static char[] charTable = {};

    // Rebuilds an obfuscated string from the shared character table.
    private static String decodeChars(boolean reverse, String mask, int[] params)
    {
        try
        {
            // The mask bytes choose, per position, whether one is added in the pass below; with a
            // null mask that pass is skipped.
            byte[] bits = (byte[]) (mask != null ? mask.getBytes("") : mask);
            String result;
            // The loop index lives in the shared ShiftDecodeState.index field, so the lock keeps
            // concurrent callers from moving each other's position.
            synchronized (ShiftDecodeState.lock)
            {
                // params holds, in order, the table offset, the output length, a subtraction shift
                // and a rotation count.
                int offset = params[0];
                int length = params[1];
                int shift = params[2];
                int rotation = params[3];
                char[] table = CodecValue.charTable;
                char[] chars = new char[length];
                System.arraycopy(table, offset, chars, 0, length);
                if (bits != null)
                {
                    char[] decoded = new char[length];
                    ShiftDecodeState.index = 0;
                    char previous = '\0';
                    while (ShiftDecodeState.index < length)
                    {
                        // Each output char is twice the table char minus the previous output char,
                        // plus one where the mask byte is 1; table char 5 after previous 3 with
                        // mask 1 gives 10 + 1 - 3 = 8.
                        if (bits[ShiftDecodeState.index] == 1)
                        {
                            decoded[ShiftDecodeState.index] = (char) ((chars[ShiftDecodeState.index] << 1) + 1
                                    - previous);
                        } else
                        {
                            decoded[ShiftDecodeState.index] = (char) ((chars[ShiftDecodeState.index] << 1) - previous);
                        }
                        previous = decoded[ShiftDecodeState.index];
                        ShiftDecodeState.index++;
                    }
                    chars = decoded;
                }
                // Rotates left by rotation places: with length 5 and rotation 2, rest is 3 and
                // abcde becomes cdeab.
                if (rotation > 0)
                {
                    char[] copy = new char[length];
                    System.arraycopy(chars, 0, copy, 0, length);
                    int rest = length - rotation;
                    System.arraycopy(copy, 0, chars, rest, rotation);
                    System.arraycopy(copy, rotation, chars, 0, rest);
                }
                if (reverse)
                {
                    char[] reversed = new char[length];
                    ShiftDecodeState.index = 0;
                    while (ShiftDecodeState.index < length)
                    {
                        reversed[ShiftDecodeState.index] = chars[length - ShiftDecodeState.index - 1];
                        ShiftDecodeState.index++;
                    }
                    chars = reversed;
                }
                // The shift is subtracted from every char last, after rotation and reversal.
                if (shift > 0)
                {
                    ShiftDecodeState.index = 0;
                    while (ShiftDecodeState.index < length)
                    {
                        chars[ShiftDecodeState.index] = (char) (chars[ShiftDecodeState.index] - params[2]);
                        ShiftDecodeState.index++;
                    }
                }
                result = new String(chars);
            }
            return result;
        }
        catch (Throwable thrown)
        {
            // Checked exceptions, such as one from the charset lookup, leave unchanged through
            // rethrow, so the method needs no throws clause.
            throw rethrow(thrown);
        }
    }

    CodecValue()
    {
    }

    public static CodecValue fromBytes(byte[] bytes)
        throws IOException
    {
        ValueInputStream valueinputstream = new ValueInputStream(bytes);
        CodecValue codecvalue;
        try
        {
            // Exactly one value must span the input: bytes left after readValue, or a
            // ClassCastException raised while reading, both end as IOException.
            codecvalue = valueinputstream.readValue();
            if (valueinputstream.available() != 0)
            {
                throw new IOException(decodeChars(false, "", new int[] {}).intern());
            }
        }
        catch (ClassCastException classcastexception)
        {
            throw new IOException(decodeChars(false, "", new int[] {}).intern());
        }
        int i = seqB + 45;
        seqA = i % 128;
        int j = i % 2;
        return codecvalue;
    }

    @Override
    public final void writeEncoded(OutputStream outputstream)
        throws IOException
    {
        int i = seqB + 85;
        seqA = i % 128;
        if (i % 2 == 0)
        {
            ;
        }
        // The two overloads differ only in whether format is passed to DataWriter.create.
        DataWriter.create(outputstream).writeValue(this);
        int j = seqA + 25;
        seqB = j % 128;
        int k = j % 2;
    }

    @Override
    public final void writeEncoded(OutputStream outputstream, String format)
        throws IOException
    {
        int i = seqA + 21;
        CodecValue.seqB = i % 128;
        if (i % 2 != 0)
        {
            ;
        }
        DataWriter.create(outputstream, format).writeValue(this);
        int j = seqA + 85;
        CodecValue.seqB = j % 128;
        int k = j % 2;
    }

    @Override
    public final boolean equals(Object obj)
    {
        int i = seqA + 119;
        int j = i % 128;
        seqB = j;
        int k = i % 2;
        // An identical reference is equal without calling matches.
        if ((this == obj ? 66 : 14) != 14)
        {
            int l = j + 89;
            seqA = l % 128;
            int i1 = l % 2;
            j += 53;
            seqA = j % 128;
            int j1 = j % 2;
            return true;
        }
        // Any other object is equal only if it is a Closeable2 whose toCodecValue result passes
        // this subclass's matches; null and unrelated types give false.
        return obj instanceof Closeable2 && (matches(((Closeable2) obj).toCodecValue()) ? 1 : 0) == 1;
    }

    /**
     * Subclass-specific structural comparison that equals and sameAs use after the identity check.
     */
    abstract boolean matches(CodecValue codecvalue);

    CodecValue readResolve()
    {
        int seqB = CodecValue.seqB;
        int i = seqB + 71;
        seqA = i % 128;
        int j = i % 2;
        int k = seqB + 95;
        seqA = k % 128;
        if ((k % 2 == 0 ? 23 : 82) != 82)
        {
            ((CodecValue) null).superHashCode();
            throw null;
        }
        return this;
    }

    abstract boolean isComposite();

    /**
     * Returns this unchanged; subclasses may override it.
     */
    CodecValue normalize()
    {
        int seqB = CodecValue.seqB;
        int i = seqB + 1;
        seqA = i % 128;
        int j = i % 2;
        int k = seqB + 41;
        seqA = k % 128;
        int l = k % 2;
        return this;
    }

    abstract int encodedLength()
        throws IOException;

    @Override
    public final CodecValue toCodecValue()
    {
        int seqB = CodecValue.seqB;
        int i = seqB + 63;
        CodecValue.seqA = i % 128;
        int j = i % 2;
        int k = seqB + 57;
        CodecValue.seqA = k % 128;
        int l = k % 2;
        return this;
    }

    abstract void encode(DataWriter writer, boolean flag)
        throws IOException;

    public final boolean sameAs(CodecValue codecvalue)
    {
        int seqB = CodecValue.seqB;
        int i = seqB + 95;
        CodecValue.seqA = i % 128;
        // Both branches reduce to this != codecvalue, so the same reference skips matches and
        // yields true.
        if ((i % 2 == 0 ? 0 : 1) != 0 ? (this != codecvalue ? 1 : 0) != 0 : this != codecvalue)
        {
            seqB += 41;
            CodecValue.seqA = seqB % 128;
            int j = seqB % 2;
            boolean matched = matches(codecvalue);
            // Both forms are true exactly when matched is false.
            if (j == 0 ? (matched ? 3 : 64) != 3 : !matched)
            {
                return false;
            }
        }
        int k = CodecValue.seqB + 37;
        CodecValue.seqA = k % 128;
        int l = k % 2;
        return true;
    }

    // Throws any throwable without having to declare it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown)
        throws T
    {
        // The unchecked cast lets a checked exception leave as T; the RuntimeException return type
        // exists only so callers can write throw rethrow(...).
        throw (T) thrown;
    }

    private int superHashCode()
    {
        return super.hashCode();
    }
}
