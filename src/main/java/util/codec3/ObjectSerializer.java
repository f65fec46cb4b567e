/*
 * Encodes up to three optional fields (identifier, index, descriptor) and a mandatory value into
 * one buffer. Each part gets its own writeEncoded call. The buffer is emitted as an element with
 * class bits 32 and tag number 8. encodedLength measures the size by writing the whole object to a
 * byte stream and counting the bytes, so each call costs a full encoding.
 */
package util.codec3;

import android.graphics.PointF;
import android.media.AudioTrack;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewConfiguration;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import util.crypto.codec.Handles;

public final class ObjectSerializer extends Base {
    
   private static char[] decodeTable = {};
   private static long decodeKey = 861177572631361052L;

    
    public ObjectSerializer(KeyPair curve, Owner name, CodecValue pubKey,
            int random, CodecValue passwd) {
        super(curve, name, pubKey, random, passwd);
    }
    
   // Decodes an obfuscated string constant from decodeTable.
   private static String decryptString(int len, char init, int ofs)    {
        
        // The loop counter is Handles' shared static index, so the lock keeps concurrent calls
        // apart.
        synchronized(Handles.lock) {
           char[] dest = new char[len];
            Handles.index = 0;
            while(Handles.index<len) {
                // Output char i is the table entry at ofs+i XORed with init and with decodeKey*i.
                dest[Handles.index] = (char)(decodeTable[Handles.index+ofs] ^ init ^ decodeKey*Handles.index);
                Handles.index++;
            }
            
            return(new String(dest));}
    }

    @Override
    final int encodedLength() throws IOException {
        
        ByteArrayOutputStream output = new ByteArrayOutputStream(); 
        writeTo(output);
        return output.toByteArray().length;
    }

    @Override
    final void encode(DataWriter writer, boolean writeTag) throws IOException {
        ByteArrayOutputStream bindCell = new ByteArrayOutputStream();
         // The parts are appended in a fixed order (identifier, index, descriptor, value) and
         // absent ones are skipped, so reordering these blocks changes the output bytes.
         if(this.identifier!=null) {
            AsnObject f = this.identifier; 
            
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // The encoding name passed to writeEncoded comes from decryptString, whose length,
            // mask and offset are computed from platform calls.
            f.writeEncoded(baos, decryptString(2 - android.os.Process.getGidForName(""), (char)View.MeasureSpec.makeMeasureSpec(0, 0), View.MeasureSpec.getMode(0)).intern());
            
            bindCell.write(baos.toByteArray());
         }
         
         if(this.index!=null) {
            AsnObject f = this.index; 
            
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            
            long cpuTime = android.os.Process.getElapsedCpuTime();
            char init = (char)(ViewConfiguration.getKeyRepeatTimeout()>>16);
            float maxVolume = AudioTrack.getMaxVolume();
            f.writeEncoded(baos, decryptString(4 - (cpuTime<0L?-1:cpuTime==0L?0:1), init, (maxVolume>0.0F?1:maxVolume==0.0F?0:-1)-1).intern());
            
            bindCell.write(baos.toByteArray());
         }
         
         if(this.descriptor!=null) {
            AsnObject f = this.descriptor; 
            
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            float length = PointF.length(0.0F, 0.0F);
            f.writeEncoded(baos, decryptString(3 + (length>0.0F?1:length==0.0F?0:-1), (char)(ViewConfiguration.getMinimumFlingVelocity()>>16), TextUtils.getOffsetBefore("", 0)).intern());
            
            bindCell.write(baos.toByteArray());
         }
        
        // The value is always written, wrapped in an explicit Sequence carrying valueTag.
        AsnObject f = new Sequence(true, this.valueTag, this.value);
        
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        float complexValue = TypedValue.complexToFloat(0);
        f.writeEncoded(baos, decryptString(3 - (complexValue>0.0F?1:complexValue==0.0F?0:-1), (char)Gravity.getAbsoluteGravity(0, 0), ViewConfiguration.getJumpTapTimeout()>>16).intern());
        
        bindCell.write(baos.toByteArray());
        
        // 32 is the constructed bit; tag number 8 is fixed for this type.
        writer.writeElement(writeTag, 32, 8,
                bindCell.toByteArray());
        }

        @Override
        final CodecValue readResolve() {
            // readResolve returns this object itself, so deserialization keeps the same instance.
            return this;
        }

        @Override
        final CodecValue toPlainForm() {
            return this;
        }
}
