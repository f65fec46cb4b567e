/*
 * Encrypts by seeding a CipherEngine, built over BlockMode and BlockAlgorithm, with KeyMixer.mix
 * of the stored key, IV and data, then reads keySizeBits / 8 bytes from it. The constructor keeps
 * private copies of the three arrays. clearKeys passes them to wipeAll and then drops the
 * references. The static counters cursor and phase wrap modulo 128 and choose branches in
 * clearKeys, wipe and wipeAll. decodeLiteral builds the constructor's error message through a
 * static table under the DecodeState4.lock monitor.
 */
package util.crypto.keys2;

import android.text.TextUtils;

import util.crypto.core.algorithm.BlockAlgorithm;
import util.crypto.core.engine.CipherEngine;
import util.crypto.core.mode.BlockMode;
import util.crypto.core.params.KeyMixer;
import util.crypto4.DecodeState4;

import java.util.Arrays;

public final class KeyedBlockEncryptor implements CipherSource {
   private byte[] key;
   private byte[] iv;
   private byte[] data;
   /**
    * Output length in bits; integer division by 8 means 128 gives 16 bytes and any remainder under
    * 8 bits is dropped.
    */
   private int keySizeBits;
   private static int decodeShift = 70;
   // Control-flow state counters.
   private static int cursor = 1;
   private static int phase;
   /**
    * Lookup table for decodeLiteral; entries are indexed by input values shifted by the offset.
    */
   private static char[] decodeTable = {};
   /**
    * Checked first in decodeLiteral; decodeChars matters only when this flag is false.
    */
   private static boolean decodeBytes = true;
   private static boolean decodeChars = true;

   /**
    * Rejects a zero size or any null array, then clones each array so that later changes by the
    * caller do not reach this object.
    */
   public KeyedBlockEncryptor(int keySizeBits, byte[] key, byte[] iv, byte[] data) {
      if (keySizeBits == 0 || key == null || iv == null || data == null) {
         // TextUtils.lastIndexOf finds nothing in an empty string and returns -1, so the offset
         // passed is 126 - (-1) = 127.
         throw new IllegalArgumentException(decodeLiteral(
         null, 126 - TextUtils.lastIndexOf("", '0', 0), null, "").intern());
      } else {
         this.keySizeBits = keySizeBits;
         this.key = key.clone();
         this.iv = iv.clone();
         this.data = data.clone();
      }
   }

   @Override
   public final byte[] encrypt() {
      CipherEngine engine = new CipherEngine(new BlockMode(new BlockAlgorithm()));
      engine.init(KeyMixer.mix(this.key, this.iv, this.data));
      // A size of 256 gives a 32-byte buffer, which process receives with offset 0 and its full
      // length.
      byte[] output = new byte[(this.keySizeBits / 8)];
      engine.process(output, 0, output.length);
      cursor = (phase + 111) % 128;
      return output;
   }

   @Override
   public final void clearKeys() {
      // From cursor 1 the step is 116, which is even, so the first branch zeroes the size and
      // wipes the three buffers.
      int step = cursor + 115;
      phase = step % 128;
      if (step % 2 == 0) {
         this.keySizeBits = 0;
         this.wipeAll(this.key, this.iv, this.data);
      } else {
         this.keySizeBits = 1;
         // The extra null entry is passed over by wipe's null check.
         this.wipeAll(new byte[][]{this.key, this.iv, this.data, null});
      }

      // The references are dropped only after wiping, so the old contents are overwritten before
      // the object lets go of them.
      this.key = null;
      this.iv = null;
      this.data = null;
      phase = (cursor + 109) % 128;
   }

   // Overwrites the buffer with one of its own bytes.
   private byte[] wipe(byte[] buffer) {
      // Null or empty buffers are left untouched; either way the method returns null.
      if (buffer != null && buffer.length > 0) {
         int step = phase + 121;
         cursor = step % 128;
         // Every element is set to one byte taken from the buffer itself, so the buffer ends up
         // uniform.
         Arrays.fill(buffer, step % 2 == 0 ? buffer[1] : buffer[0]);
         cursor = (phase + 11) % 128;
      }

      return null;
   }

   private void wipeAll(byte[]... buffers) {
      phase = (cursor + 45) % 128;
      int count = buffers.length;
      int index = 0;

      // After clearKeys starts from cursor 1, phase here is 46 and each step is 115, which is odd,
      // so the index moves by one and every entry is wiped. wipe changes only cursor, so the step
      // stays the same on every pass.
      while(index < count) {
         int step = phase + 69;
         cursor = step % 128;
         if (step % 2 != 0) {
            this.wipe(buffers[index]);
            index++;
         } else {
            this.wipe(buffers[index]);
            index += 73;
         }
      }

      cursor = (phase + 57) % 128;
   }

   /**
    * The cast to an unchecked type parameter lets checked exceptions leave without a throws
    * clause.
    */
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }

   // Decodes a string literal through the shared lookup table, reading the input backwards.
   private static String decodeLiteral(String chars, int offset, int[] codes, String bytes) {
      try {
         // ISO-8859-1 turns each char below 256 into one byte of the same value.
         byte[] encoded = bytes != null ? bytes.getBytes("ISO-8859-1") : null;
         char[] source = chars != null ? chars.toCharArray() : null;
         String result;
         // The lock guards DecodeState4.length and index, which the loops below use as their
         // shared counters.
         synchronized(DecodeState4.lock) {
            char[] table = decodeTable;
            int shift = decodeShift;
            if (decodeBytes) {
               char[] decoded = new char[DecodeState4.length = encoded.length];

               for(DecodeState4.index = 0; DecodeState4.index < DecodeState4.length; ++DecodeState4.index) {
                  // Output slot i reads input slot length-1-i, so the text comes out reversed;
                  // each value is shifted by the offset, looked up in the table and reduced by
                  // shift.
                  decoded[DecodeState4.index] = (char)(table[encoded[DecodeState4.length - 1 - DecodeState4.index] + offset] - shift);
               }

               return new String(decoded);
            }

            // Reached only when decodeBytes is false; this path subtracts the offset rather than
            // adding it.
            if (decodeChars) {
               char[] decoded = new char[DecodeState4.length = source.length];

               for(DecodeState4.index = 0; DecodeState4.index < DecodeState4.length; ++DecodeState4.index) {
                  decoded[DecodeState4.index] = (char)(table[source[DecodeState4.length - 1 - DecodeState4.index] - offset] - shift);
               }

               return new String(decoded);
            }

            // Used when both flags are false, reading from the int array instead.
            char[] decoded = new char[DecodeState4.length = codes.length];

            for(DecodeState4.index = 0; DecodeState4.index < DecodeState4.length; ++DecodeState4.index) {
               decoded[DecodeState4.index] = (char)(table[codes[DecodeState4.length - 1 - DecodeState4.index] - offset] - shift);
            }

            result = new String(decoded);
         }

         return result;
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }
}
