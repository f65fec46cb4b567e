/*
 * Writes a tagged element in indefinite-length form: the tag with bits 160, a length octet of 128,
 * the body, then two zero octets. When explicit, the inner content is written whole with its own
 * tag. Otherwise the inner object's elements are enumerated according to its concrete type and
 * written one after another. encodedLength and isComposite derive the size and the constructed
 * flag from the inner content.
 */
package util.codec3;

import util.crypto.codec.Guards;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;

public final class EnumerationEncoder extends Element {
    
    private static char[] decodeBuffer = {};

    public EnumerationEncoder(boolean contentConstruction, int tag,
            CardMode innerDecoder) {
        super(contentConstruction, tag, innerDecoder);
    }

    @Override
    final int encodedLength() throws IOException {
        int size = inner.getContent().encodedLength();
        // Explicit adds a tag field and a length field around the content. Implicit drops the
        // inner encoding's one tag byte and adds this tag's field, so an inner size of 10 with a
        // one-byte tag field gives 10 - 1 + 1 = 10.
        int length = this.isConstructed ? Codes.tagFieldSize(tagNumber) + Codes.lengthFieldSize(size) + size
                                   : size - 1  + Codes.tagFieldSize(tagNumber);
        
        return length;
    }

    @Override
    final boolean isComposite() {
        // Explicit tagging always yields constructed; otherwise the flag follows the inner
        // content.
        if(this.isConstructed) return true;
        if(!inner.getContent().isComposite()) return false;
        
        return true;
    }

    @Override
    final void encode(DataWriter writer, boolean writeTag) throws IOException {
        // indefinite length form, closed by two zero octets
        writer.writeTag(writeTag, 160, tagNumber);
        // A length octet of 128 marks indefinite length, which is why the end is marked by two
        // zero octets and not by a count.
        writer.write(128);
        
        if(this.isConstructed) {
            writer.writeTag(inner.getContent(), true);
            writer.write(0); writer.write(0);
            return;
        }
        
        Enumeration e;
        
        // A GroupSequence that is not already a SourceStreamImpl is wrapped in one, so its
        // elements enumerate the same way.
        if(inner instanceof GroupSequence) {
            if(!(inner instanceof SourceStreamImpl)) {
                GroupSequence seq = (GroupSequence)inner;
                e = new SourceStreamImpl(seq.elements).elements();
            } else {
                e = ((SourceStreamImpl)inner).elements();
            }
        } else if(inner instanceof EnumerableSource) {
            e = ((EnumerableSource)inner).elements();
        } else if(inner instanceof ArrayElements) {
            ArrayElements seq = (ArrayElements)inner; 
            e = new ArrayEnumerator(seq);

        } else {
            // Any other inner type has no way to enumerate its elements, so encoding fails with a
            // DecodeException naming the class.
            throw new DecodeException(decryptString(false, "", new int[]{}).intern() + inner.getClass().getName());
        }
        
        writer.writeEnumeration(e);
        writer.write(0); writer.write(0);
    }
    
    // Decodes an obfuscated string constant from decodeBuffer.
    private static String decryptString(boolean bool, String input, int[] keyData) {
      
    byte[] varData = input!=null?input.getBytes(StandardCharsets.ISO_8859_1):null;
    
    synchronized(Guards.lock) {
         // keyData[0] is the start offset into decodeBuffer and keyData[1] the number of chars
         // copied out.
         int varLength = keyData[0];
         int base = keyData[1];
        
        char[] chars = decodeBuffer;
        char[] nchars = new char[base];
        System.arraycopy(chars, varLength, nchars, 0, base);
        chars = nchars;
        
      
        if(varData!=null) {
            nchars = new char[base];
            Guards.index = 0;
            char prev = 0;
            
            // When input bytes are given, each char is doubled, has one added where the matching
            // byte is 1, and then has the previous result subtracted.
            while(Guards.index<base) {
                if(varData[Guards.index] == 1) {
                    nchars[Guards.index] = (char)(((chars[Guards.index]<<1)+1) - prev);
                } else {
                    nchars[Guards.index] = (char)((chars[Guards.index]<<1)-prev);
                }
                prev = nchars[Guards.index];
                Guards.index++;
            }
            
            chars = nchars;
        }
        
        // Rotates left by keyData[3]; with base 5 and a rotation of 2, abcde becomes cdeab.
        if(keyData[3]>0) {
            char[] temp = new char[base];
            System.arraycopy(chars, 0, temp, 0, base);
            int oldLen = base-keyData[3];
            System.arraycopy(temp, 0, chars, oldLen, keyData[3]);
            System.arraycopy(temp, keyData[3], chars, 0, oldLen);
        }
        
        // When bool is set, the chars are reversed end to end.
        if(bool) {
            nchars = new char[base];
            Guards.index = 0;
            while(Guards.index<base) {
                nchars[Guards.index] = chars[base-Guards.index-1];
                Guards.index++;
            }
            
            chars = nchars;
        }
        
        // Finally subtracts keyData[2] from every char.
        if(keyData[2]>0) {
            Guards.index = 0;
		while(Guards.index<base) {
		    chars[Guards.index] = (char)(chars[Guards.index] - keyData[2]);
		    Guards.index++;
		}
        }
        
        return(new String(chars));
    }
    
    }
}
