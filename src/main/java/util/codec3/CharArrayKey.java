/*
 * Holds a non-null char array as a codec value and writes it as tag 30, then a length, then each
 * char as two big-endian bytes. encodedLength predicts the exact size that encode produces.
 * matches and hashCode both work on the char contents, and toString rebuilds the text from them.
 */
package util.codec3;

import android.view.ViewConfiguration;

import java.io.IOException;
import java.util.Arrays;

import util.crypto.codec.BitPermuter;

public final class CharArrayKey extends CodecValue {
  
   private static long decodeKey = 6099505442496326135L;
   private final char[] chars;
    
    
    /**
     * Keeps the caller's array reference rather than a copy, so later changes to that array show
     * up in encoding, equality and hashing.
     */
    CharArrayKey(char[] chars) {
        if(chars==null) {
            // The exception message is built by decodeString, which runs under BitPermuter.lock.
            throw new NullPointerException(decodeString("", (ViewConfiguration.getFadingEdgeLength() >> 16) + 1).intern());
        }
        
        this.chars = chars;
    }

    @Override
    final boolean isComposite() {
        return false;
    }

    @Override
    final int encodedLength() {
        // The size is one tag byte, plus the length field for the byte count, plus the payload;
        // three chars give 1 + lengthFieldSize(6) + 6.
        return Codes.lengthFieldSize(this.chars.length*2) + 1 + (this.chars.length*2);
    }

    @Override
    final void encode(DataWriter writer, boolean writeTag) throws IOException {            
        
        int len = this.chars.length;

        if(writeTag) {
            writer.write(30);
        }

        // The length counts bytes, not chars, so a 5-char array writes 10.
        writer.writeLength(len*2);

        final int SZ = 1<<3;

        final byte[] b = new byte[SZ];
        
        // Rounds len down to a multiple of four, so 11 becomes 8 and the loop handles whole groups
        // of four chars per eight-byte write.
        final int left = len & ~((1<<2)-1);

        int cursor=0;
        while(cursor<left) {
            char first = this.chars[cursor];
            char second = this.chars[cursor+1];
            char third = this.chars[cursor+2];
            char fourth = this.chars[cursor+3];
            cursor+=1<<2;
            
            // The high byte goes first and the low byte second, so 'A' (0x0041) becomes 0x00,
            // 0x41.
            b[0] = (byte)(first>>>8);
            b[1] = (byte)first;
            b[2] = (byte)(second>>>8);
            b[3] = (byte)second;
            b[4] = (byte)(third>>>8);
            b[5] = (byte)third;
            b[6] = (byte)(fourth>>>8);
            b[7] = (byte)fourth;
            writer.writeBytes(b, 0, 1<<3);
        }
        
        // Up to three chars remain; they reuse the front of b and only cnt bytes are written, so
        // 11 chars leave 3 and write 6 bytes.
        if(cursor<len) {
            int cnt = 0;

            do {
                char ch = this.chars[cursor++];
               
                b[cnt++] = (byte)(ch>>>8);
                b[cnt++] = (byte)(ch);
            } 
            while(cursor<len);
            
            writer.writeBytes(b, 0, cnt);
        }
    }

    @Override
    protected final boolean matches(CodecValue obj) {
        if (obj instanceof CharArrayKey) {
            final CharArrayKey other = (CharArrayKey) obj;
        return Arrays.equals(chars, other.chars);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        if(chars!=null) {
            // Folds the chars from last to first, starting from length+1 and multiplying by 257
            // before XORing each char, so equal contents give the equal hashes that matches needs.
            int h = chars.length+1;
            int cursor = chars.length;
            while(--cursor>=0) {
                h = (h * 257) ^ (int)chars[cursor];
            }
            return h;
        }
        return 0;
    }

    @Override
    public final String toString() {
        return(new String(this.chars));
    }
    
    // Decodes an obfuscated string constant.
    private static String decodeString(String input, int len) {
	    
        char[] varData = input!=null?input.toCharArray():null;
        
        // The loop keeps its position in BitPermuter's shared static fields, so the lock stops
        // concurrent calls from overwriting each other's index.
        synchronized(BitPermuter.lock) {
            char[] decode = BitPermuter.permute(decodeKey, varData, len);
            
            BitPermuter.index = 4;
            while (BitPermuter.index < decode.length) {
                BitPermuter.indexD = BitPermuter.index - 4;
                decode[BitPermuter.index] = (char) (decode[BitPermuter.index] ^ decode[BitPermuter.index % 4] ^ BitPermuter.indexD * decodeKey);
                BitPermuter.index++;
            }
            
            // The first four permuted chars serve only as a repeating XOR mask and are dropped
            // from the result.
            return(new String(decode, 4, decode.length-4));
        }
    }
    
}
