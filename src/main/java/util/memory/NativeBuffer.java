package util.memory;

import android.graphics.Color;
import android.view.View;

import com.sun.jna.Memory;
import com.sun.jna.Native;
import com.sun.jna.Pointer;

import java.io.IOException;

import util.crypto4.DecodeTables;

public final class NativeBuffer {
   private static int seqA = 0;
   private static int seqB = 1;
   private static char[] charTable = new char[]{};
   private static char charBase = 5;
   private int size = 0;
   private NativeAllocation dataBuffer = null;
   private NativeAllocation dataRef = null;
   private NativeAllocation encodedDataRef = null;
   private NativeAllocation intBuffer = null;
   private NativeAllocation intRef = null;
   private NativeAllocation resultBuffer = null;
   private NativeAllocation resultRef = null;
   private NativeAllocation keyBuffer = null;

   @Override
   protected final void finalize() {
      int step = seqB + 65;
      seqA = step % 128;
      int parity = step % 2;
      this.disposeAll();
      int after = seqB + 109;
      seqA = after % 128;
      int afterParity = after % 2;
   }

   // Decodes an obfuscated string constant.
   private static String decode(byte shift, String encoded, int length) {
      char[] input;
      if (encoded != null) {
         input = encoded.toCharArray();
      } else {
         input = null;
      }

      String result;
      synchronized (DecodeTables.lock) {
         char[] table = charTable;
         char base = charBase;
         char[] output = new char[length];
         int pairEnd;
         if (length % 2 != 0) {
            pairEnd = length - 1;
            output[pairEnd] = (char) (input[pairEnd] - shift);
         } else {
            pairEnd = length;
         }

         int position = 0;
         if (pairEnd > 1) {
            DecodeTables.index = 0;

            while (DecodeTables.index < pairEnd) {
               DecodeTables.charA = input[DecodeTables.index];
               DecodeTables.charB = input[DecodeTables.index + 1];
               if (DecodeTables.charA == DecodeTables.charB) {
                  output[DecodeTables.index] = (char) (DecodeTables.charA - shift);
                  output[DecodeTables.index + 1] = (char) (DecodeTables.charB - shift);
               } else {
                  DecodeTables.rowA = DecodeTables.charA / base;
                  DecodeTables.colA = DecodeTables.charA % base;
                  DecodeTables.rowB = DecodeTables.charB / base;
                  DecodeTables.colB = DecodeTables.charB % base;
                  if (DecodeTables.colA == DecodeTables.colB) {
                     DecodeTables.rowA = (DecodeTables.rowA + base - 1) % base;
                     DecodeTables.rowB = (DecodeTables.rowB + base - 1) % base;
                     int first = DecodeTables.rowA * base + DecodeTables.colA;
                     int second = DecodeTables.rowB * base + DecodeTables.colB;
                     output[DecodeTables.index] = table[first];
                     output[DecodeTables.index + 1] = table[second];
                  } else if (DecodeTables.rowA == DecodeTables.rowB) {
                     DecodeTables.colA = (DecodeTables.colA + base - 1) % base;
                     DecodeTables.colB = (DecodeTables.colB + base - 1) % base;
                     int first = DecodeTables.rowA * base + DecodeTables.colA;
                     int second = DecodeTables.rowB * base + DecodeTables.colB;
                     output[DecodeTables.index] = table[first];
                     output[DecodeTables.index + 1] = table[second];
                  } else {
                     int first = DecodeTables.rowA * base + DecodeTables.colB;
                     int second = DecodeTables.rowB * base + DecodeTables.colA;
                     output[DecodeTables.index] = table[first];
                     output[DecodeTables.index + 1] = table[second];
                  }
               }

               DecodeTables.index += 2;
            }
         }

         for (; position < length; position++) {
            output[position] ^= 0x359a;
         }

         result = new String(output);
      }
      return result;
   }

   private int fieldOffset() {
      int base = seqB;
      int step = base + 31;
      seqA = step % 128;
      int parity = step % 2;
      int next = base + 57;
      seqA = next % 128;
      int nextParity = next % 2;
      return 131;
   }

   private int resultOffset() {
      int step = seqA + 117;
      int next = step % 128;
      seqB = next;
      int offset = (step % 2 == 0 ? 57 : 10) != 10 ? 29286 : 147;
      next += 21;
      seqA = next % 128;
      int parity = next % 2;
      return offset;
   }

   private NativeAllocation newXorLongA(long value) {
      NativeAllocation allocation = new NativeAllocation(Native.getNativeSize(long.class) * 1);
      allocation.setLong(0L, value ^ 0xc729db2L);
      int step = seqA + 115;
      seqB = step % 128;
      if ((step % 2 != 0 ? 0 : 1) != 0) {
         ((NativeBuffer) null).superHashCode();
         throw null;
      }

      return allocation;
   }

   private int headerOffset() {
      int base = seqB;
      int step = base + 47;
      seqA = step % 128;
      int parity = step % 2;
      int next = base + 43;
      seqA = next % 128;
      if ((next % 2 != 0 ? 70 : 46) == 70) {
         ((NativeBuffer) null).superHashCode();
         throw null;
      }
      return 123;
   }

   public final void allocate(int size) {
      int step = seqB + 95;
      seqA = step % 128;
      int parity = step % 2;
      this.size = size;
      if (this.dataBuffer != null) {
         try {
            this.dataBuffer.dispose();
         } finally {
            this.dataBuffer = null;
         }
      }

      this.dataBuffer = new NativeAllocation(Native.getNativeSize(byte.class) * size + this.headerOffset());
      if (this.dataRef != null) {
         try {
            this.dataRef.dispose();
         } finally {
            this.dataRef = null;
         }
      }

      this.dataRef = new NativeAllocation(Native.getNativeSize(long.class) * 1);
      this.dataRef.setPointer(0L, new Pointer(Pointer.nativeValue(this.dataBuffer) + this.pointerOffset()));
      if (this.encodedDataRef != null) {
         int next = seqB + 25;
         seqA = next % 128;
         int even = next % 2 == 0 ? 1 : 0;
         try {
            this.encodedDataRef.dispose();
         } finally {
            this.encodedDataRef = null;
         }

         if (even == 0) {
            ((NativeBuffer) null).superHashCode();
            throw null;
         }
      }

      this.encodedDataRef = this.newXorLongA(Pointer.nativeValue(this.dataRef));
   }

   private int intOffset() {
      int step = seqA + 9;
      int next = step % 128;
      seqB = next;
      int offset = (step % 2 == 0 ? 74 : 70) != 70 ? 44 : 90;
      next += 33;
      seqA = next % 128;
      if ((next % 2 != 0 ? 48 : 41) == 48) {
         ((NativeBuffer) null).superHashCode();
         throw null;
      }
      return offset;
   }

   protected final void disposeData() {
      if (this.dataBuffer != null) {
         try {
            this.dataBuffer.dispose();
         } finally {
            this.dataBuffer = null;
         }

         int step = seqB + 49;
         seqA = step % 128;
         int parity = step % 2;
      }

      if (this.dataRef != null) {
         int step = seqB + 87;
         seqA = step % 128;
         int parity = step % 2;
         try {
            this.dataRef.dispose();
         } finally {
            this.dataRef = null;
         }

         if (parity != 0) {
            ((NativeBuffer) null).superHashCode();
            throw null;
         }
      }

      if (this.encodedDataRef != null) {
         int step = seqA + 61;
         seqB = step % 128;
         int parity = step % 2;

         try {
            this.encodedDataRef.dispose();
         } finally {
            this.encodedDataRef = null;
         }

         int after = seqB + 59;
         seqA = after % 128;
         int afterParity = after % 2;
      }

   }

   private int pointerOffsetB() {
      int step = seqA + 103;
      int next = step % 128;
      seqB = next;
      int offset = (step % 2 == 0 ? 1 : 0) != 0 ? 67 : 98;
      next += 51;
      seqA = next % 128;
      int parity = next % 2;
      return offset;
   }

   // Stores the value with its bytes scrambled by a rolling seed.
   private NativeAllocation newScrambledLong(long value) {
      NativeAllocation allocation = new NativeAllocation(Native.getNativeSize(long.class) * 1);
      byte[] bytes = new byte[Native.getNativeSize(long.class) / Native.getNativeSize(byte.class)];
      int step = seqA + 87;
      seqB = step % 128;
      int parity = step % 2;
      for (int index = 0; (index < Native.getNativeSize(long.class) / Native.getNativeSize(byte.class) ? 25 : 17) != 17; index++) {
         int shift = index * 8;
         bytes[index] = (byte) (int) ((255L << shift & value) >> shift);
      }

      int seed = 1338631000;
      for (int index = 0; (index < Native.getNativeSize(long.class) / Native.getNativeSize(byte.class) ? 1 : 0) != 0; index++) {
         int next = seqA + 13;
         seqB = next % 128;
         int nextParity = next % 2;
         byte current = bytes[index];
         bytes[index] = (byte) (current ^ (byte) (seed & 0xff));
         int shifted = seed << index % (Native.getNativeSize(int.class) * 8);
         seed = (seed >>> Native.getNativeSize(int.class) * 8 - 1 - index % (Native.getNativeSize(int.class) * 8) | shifted)
               * ~(current & 0xff);
      }

      long result = 0L;
      int index = 0;
      while ((index < Native.getNativeSize(long.class) / Native.getNativeSize(byte.class) ? 1 : 0) == 1) {
         int next = seqA + 79;
         seqB = next % 128;
         if ((next % 2 == 0 ? 0 : 1) != 0) {
            result |= (long) (bytes[index] & 0xff) << index * 8;
            index++;
            continue;
         }

         result /= (long) (bytes[index] | 0x37ef) >> (index << 43);
         index += 82;
      }

      allocation.setLong(0L, result);
      return allocation;
   }

   private int pointerOffset() {
      int step = seqB + 39;
      int next = step % 128;
      seqA = next;
      int offset = (step % 2 != 0 ? 4 : 31) != 4 ? 94 : 70;
      next += 117;
      seqB = next % 128;
      int parity = next % 2;
      return offset;
   }

   private NativeAllocation newXorLongB(long value) {
      NativeAllocation allocation = new NativeAllocation(Native.getNativeSize(long.class) * 1);
      allocation.setLong(0L, value ^ 0x5857125aL);
      int step = seqA + 27;
      seqB = step % 128;
      int parity = step % 2;
      return allocation;
   }

   protected final void disposeIntRefs() {
      int step = seqA + 63;
      seqB = step % 128;
      if (step % 2 == 0 ? (this.intBuffer != null ? 1 : 0) == 1 : this.intBuffer != null) {
         try {
            this.intBuffer.dispose();
         } finally {
            this.intBuffer = null;
         }
      }

      if (this.intRef != null) {
         int next = seqA + 77;
         seqB = next % 128;
         int parity = next % 2;

         try {
            this.intRef.dispose();
         } finally {
            this.intRef = null;
         }
      }

      int after = seqA + 33;
      seqB = after % 128;
      int afterParity = after % 2;
   }

   public final void setInt(int value) {
      int base = seqA;
      int step = base + 117;
      seqB = step % 128;
      if (step % 2 == 0 ? this.intBuffer != null : (this.intBuffer != null ? 60 : 57) != 57) {
         base += 75;
         seqB = base % 128;
         int marker = base % 2 == 0 ? 58 : 20;
         try {
            this.intBuffer.dispose();
         } finally {
            this.intBuffer = null;
         }
      }

      this.intBuffer = new NativeAllocation(Native.getNativeSize(int.class) * 1 + this.fieldOffset());
      this.intBuffer.setInt(this.intOffset() + 0, value);
      if (this.intRef != null) {
         try {
            this.intRef.dispose();
         } finally {
            this.intRef = null;
         }
      }

      this.intRef = this.newXorLongB(Pointer.nativeValue(this.intBuffer) + this.intOffset());
   }

   protected final void release() {
      int step = seqA + 29;
      seqB = step % 128;
      int parity = step % 2;
      if (this.resultBuffer != null) {
         try {
            this.resultBuffer.dispose();
         } finally {
            this.resultBuffer = null;
         }

         int next = seqB + 91;
         seqA = next % 128;
         int nextParity = next % 2;
      }

      if (this.resultRef != null) {
         int next = seqB + 71;
         seqA = next % 128;
         int nextParity = next % 2;
         try {
            this.resultRef.dispose();
         } finally {
            this.resultRef = null;
         }

         int after = seqA + 125;
         seqB = after % 128;
         int afterParity = after % 2;
      }

      if (this.keyBuffer != null) {
         int next = seqA + 97;
         seqB = next % 128;
         try {
            this.keyBuffer.dispose();
         } finally {
            this.keyBuffer = null;
         }
      }

   }

   public final void setPointer2(Pointer pointer) {
      int step = seqB + 115;
      seqA = step % 128;
      int parity = step % 2;
      this.allocate(Native.POINTER_SIZE);
      this.dataRef.setPointer(0L, pointer);
      int after = seqB + 25;
      seqA = after % 128;
      if ((after % 2 != 0 ? 1 : 0) != 0) {
         ((NativeBuffer) null).superHashCode();
         throw null;
      }

   }

   public final int readInt() throws IOException {
      int step = seqA + 27;
      seqB = step % 128;
      int parity = step % 2;
      if (this.encodedDataRef == null || this.intRef == null) {
         throw new IOException(decode((byte) (View.getDefaultSize(0, 0) + 53), "", -16777166 - Color.rgb(0, 0, 0)).intern());
      }

      if (this.resultBuffer != null) {
         try {
            this.resultBuffer.dispose();
         } finally {
            this.resultBuffer = null;
         }
      }

      this.resultBuffer = new NativeAllocation(Native.getNativeSize(int.class) * 1 + this.resultOffset());
      if (this.resultRef != null) {
         try {
            this.resultRef.dispose();
         } finally {
            this.resultRef = null;
         }
      }

      this.resultRef = new NativeAllocation(Native.getNativeSize(long.class) * 1);
      this.resultRef.setPointer(0L, new Pointer(Pointer.nativeValue(this.resultBuffer) + this.pointerOffsetB()));
      if (this.keyBuffer != null) {
         try {
            this.keyBuffer.dispose();
         } finally {
            this.keyBuffer = null;
         }

         int next = seqA + 39;
         seqB = next % 128;
         int nextParity = next % 2;
      }

      this.keyBuffer = this.newScrambledLong(Pointer.nativeValue(this.resultRef));
      NativeCallThreeArgB.INSTANCE._L5Yns3ZsrmnyXWG9UW52YjQtpEAi4mYMB(this.keyBuffer, this.encodedDataRef, this.intRef);
      int result = this.resultBuffer.getInt(this.pointerOffsetB());
      int after = seqA + 5;
      seqB = after % 128;
      if (after % 2 == 0) {
         ((NativeBuffer) null).superHashCode();
         throw null;
      }

      return result;
   }

   public final void disposeAll() {
      int step = seqB + 11;
      seqA = step % 128;
      this.disposeData();
      this.disposeIntRefs();
      this.release();
   }

   final class NativeAllocation extends Memory {
      private static int seqC = 0;
      private static int seqD = 1;

      public NativeAllocation(long size) {
         super(size);
      }

      @Override
      public final void dispose() {
         int step = seqC + 33;
         seqD = step % 128;
         int parity = step % 2;
         super.dispose();
         int after = seqD + 53;
         seqC = after % 128;
         int afterParity = after % 2;
      }
   }

   private int superHashCode() {
      return super.hashCode();
   }
}
