/*
 * Builds a tagged node around the content of a CardMode and encodes that content into bytes once,
 * at construction. toBytes keeps the full inner encoding when explicit, or only its contents
 * otherwise. The node counts as constructed when explicit or when the inner content is composite,
 * and encode later writes the stored bytes with class bits 64, or 96 when constructed.
 */
package util.codec3;

import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import util.crypto.codec.Registry;

public class EncodedKeyHolder extends Node {
    
   private static char keyChar;
   private static int keyInt;
   private static long keyLong = -2326602428688762447L;
    
    public EncodedKeyHolder(boolean contentConstruction, int tag, CardMode innerDecoder) throws IOException {
        super(contentConstruction || innerDecoder.getContent().isComposite(), tag, toBytes(contentConstruction, innerDecoder.getContent(), decryptString((ViewConfiguration.getMaximumFlingVelocity()>>16) - 2048349601, "", "", "", (char)(ExpandableListView.getPackedPositionChild(0L)+10810)).intern()));
        
    }

    /**
     * With explicit true the inner tag and length are kept; with false they are stripped by
     * ValueInputStream.contentsOf, leaving only the contents.
     */
    private static byte[] toBytes(boolean explicit, AsnObject value, String encoding) throws IOException {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        value.writeEncoded(stream, encoding);
        return explicit ? stream.toByteArray() : ValueInputStream.contentsOf(stream.toByteArray());
    }
    
    // Decodes an obfuscated string constant.
    private static String decryptString(int shift, String seed, String key, String data, char mask)   {
        
        char[] dataChars = data!=null?data.toCharArray():null;
        char[] keyChars = key!=null?key.toCharArray():null;
        
        char[] seedChars = seed!=null?seed.toCharArray():null;
        
        // The loop uses Registry's shared static indexC and current, so the lock keeps concurrent
        // calls from interfering.
        synchronized(Registry.lock) {
            // Clones seed and key so the mixing below leaves the caller's arrays unchanged.
            char[] state = (char[])seedChars.clone(); char[] carry = (char[])keyChars.clone();
            
            state[0] ^= mask;
            carry[2] += (char)shift;
                    
            char[] result = new char[dataChars.length];
            
            
            Registry.indexC = 0;
            while(Registry.indexC<dataChars.length) {
                int indexD = (Registry.indexC+2)%4;
                int next = (Registry.indexC+3)%4;
                
                // Each step multiplies a state slot by 32718 and adds a carry; the remainder
                // modulo 65535 becomes the new state and the quotient becomes the next carry.
                Registry.current = (char)(((state[Registry.indexC%4]*32718) + carry[indexD]) % 65535);
                
                carry[next] = (char)(((state[next]*32718) + carry[indexD]) / 65535);
                state[next] = Registry.current;
                
                // Each output char is the new state XORed with the input char and the three static
                // key fields.
                result[Registry.indexC] = (char)(state[next] ^ dataChars[Registry.indexC] ^ keyLong ^ keyChar ^ keyInt);

            Registry.indexC++;
        }
        return(new String(result));}
    }
        
    @Override
    final void encode(DataWriter writer, boolean writeTag) throws IOException {
        // 96 is class bits 64 plus the constructed bit 32.
        int c = this.isConstructed ? 96 : 64;
        writer.writeElement(writeTag, c, this.tagNumber, this.octets);
    }
    
}
