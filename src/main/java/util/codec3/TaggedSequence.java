package util.codec3;

import android.view.ViewConfiguration;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import util.codec.state.BlockDecodeState;

/**
 * Builds a node whose contents are the concatenated encodings of every element in a SourceList,
 * each written with a format string produced by decryptString. The constructor passes true, the
 * tag and those bytes to Node. encode later writes tag and contents through DataWriter.writeTagged
 * with a value chosen from the composite flag.
 */
public final class TaggedSequence
    extends Node
{

    /**
     * One of four 16-bit keys used in every round of decryptString.
     */
    private static char keyA = '\uDA34';

    private static char keyB = '\u0FD9';

    private static char keyC = '\uB587';

    private static char keyD = '\uE0C2';

    private static int seqA = 1;

    private static int seqB = 0;

    /**
     * Elements are encoded in list order and appended back to back; an empty list yields an empty
     * array.
     */
    private static byte[] encodeAll(SourceList sourcelist)
    {
        ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
        for (int i = 0; i != sourcelist.size(); i++)
        {
            try
            {
                AsnObject asnobject = (AsnObject)sourcelist.get(i);
                // getMinimumFlingVelocity() shifted right by 16 is 0 for any value below 65536,
                // leaving a length of 3.
                String format = decryptString("", 3 - (ViewConfiguration.getMinimumFlingVelocity() >> 16))
                        .intern();
                ByteArrayOutputStream bytearrayoutputstream1 = new ByteArrayOutputStream();
                asnobject.writeEncoded(bytearrayoutputstream1, format);
                bytearrayoutputstream.write(bytearrayoutputstream1.toByteArray());
            }
            catch (IOException ioexception)
            {
                // The IOException is wrapped in the unchecked EncodingException with its text
                // appended, so the constructor that calls this needs no throws clause.
                throw new EncodingException((new StringBuilder()).append(decryptString("",
                        (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 18).intern()).append(ioexception).toString(), ioexception);
            }
            int j = seqA + 81;
            seqB = j % 128;
            int k = j % 2;
        }
        byte[] bytes = bytearrayoutputstream.toByteArray();
        int i = seqB + 111;
        seqA = i % 128;
        int j = i % 2;
        return bytes;
    }

    // Decrypts the characters pairwise with a 16-round block cipher.
    private static String decryptString(String encoded, int length)
    {
        char[] chars = (char[]) (encoded != null ? encoded.toCharArray() : encoded);
        String result;
        // The loop index is the shared BlockDecodeState.index, so the lock keeps concurrent calls
        // from sharing it.
        synchronized (BlockDecodeState.lock)
        {
            char[] output = new char[chars.length];
            BlockDecodeState.index = 0;
            char[] pair = new char[2];
            // Input is consumed two chars per step, so its length must be even.
            while (BlockDecodeState.index < chars.length)
            {
                pair[0] = chars[BlockDecodeState.index];
                pair[1] = chars[BlockDecodeState.index + 1];
                // Each round undoes a Feistel-style step, first correcting the second half from
                // the first, then the first from the new second; sum starts at 58224 and drops by
                // 40503 per round.
                int sum = 58224;
                for (int round = 0; round < 16; round++)
                {
                    char second = pair[1];
                    char first = pair[0];
                    char newSecond = (char) (second
                            - (first + sum ^ (first << 4) + keyC ^ (first >>> 5) + keyB));
                    pair[1] = newSecond;
                    int mixed = newSecond + sum ^ (newSecond << 4) + keyD;
                    pair[0] = (char) (first - ((newSecond >>> 5) + keyA ^ mixed));
                    sum -= 40503;
                }
                output[BlockDecodeState.index] = pair[0];
                output[BlockDecodeState.index + 1] = pair[1];
                BlockDecodeState.index += 2;
            }
            // Only the first length chars are kept, so length must not exceed the input size.
            result = new String(output, 0, length);
        }
        return result;
    }

    /**
     * The list is encoded here, so each element's writeEncoded runs once at construction.
     */
    public TaggedSequence(int i, SourceList sourcelist)
    {
        super(true, i, encodeAll(sourcelist));
    }

    @Override
    final void encode(DataWriter datawriter, boolean flag)
        throws IOException
    {
        int i = seqA + 67;
        seqB = i % 128;
        int k = i % 2;
        int j;
        // The value passed to writeTagged is 64 when composite is false, and 76 or 96 when it is
        // true, chosen by the parity of seqA + 89.
        if ((composite ? 32 : 80) != 32)
        {
            j = 64;
        } else
        {
            int l = seqA + 89;
            seqB = l % 128;
            j = (l % 2 != 0 ? 1 : 0) != 0 ? 76 : 96;
        }
        datawriter.writeTagged(flag, j, tag, contents);
    }

}
