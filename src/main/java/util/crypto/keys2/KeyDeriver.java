/*
 * Derives key bytes by joining two inputs, salting an empty base with a size suffix, and combining
 * the two through ByteUtils. derive16 and derive20 differ only in the suffix they pass to
 * combineKeys. Static counters cursor and lastPhase wrap modulo 128 and are advanced by each call.
 * Failures inside combineKeys pass out unchecked through rethrow.
 */
package util.crypto.keys2;

import util.bytes.ByteUtils;

public class KeyDeriver {
   private static final byte[] SUFFIX_16 = "_16".getBytes();
   private static final byte[] SUFFIX_20 = "_20".getBytes();
   private static final String CLASS_NAME = KeyDeriver.class.getName();
   private static int cursor = 1;
   private static int lastPhase;

   static {
      int step = cursor + 0x3d;
      lastPhase = step % 128;
      if (step % 2 != 0) {
         ((KeyDeriver) null).superHashCode();
         throw null;
      }
   }

   /**
    * From the starting cursor of 1 the step is 80, which is even, so execution reaches the final
    * return.
    */
   public static byte[] derive16() {
      int step = cursor + 80 - 1;
      lastPhase = step % 128;
      if (step % 2 != 0) {
         combineKeys(new byte[0], new byte[0], SUFFIX_16);
         ((KeyDeriver) null).superHashCode();
         throw null;
      }

      return combineKeys(new byte[0], new byte[0], SUFFIX_16);
   }

   /**
    * From cursor 1 the step is 42, which is even, so the suffixed result is returned at the end.
    */
   public static byte[] derive20() {
      int step = cursor + 0x29;
      lastPhase = step % 128;
      if (step % 2 != 0) {
         combineKeys(new byte[0], new byte[0], SUFFIX_20);
         ((KeyDeriver) null).superHashCode();
         throw null;
      }

      return combineKeys(new byte[0], new byte[0], SUFFIX_20);
   }

   // Intermediate buffers are wiped whether or not the derivation succeeds.
   private static byte[] combineKeys(byte[] first, byte[] second, byte[] suffix) {
      try {
         lastPhase = (cursor + 9) % 128;
         byte[] baseKey = null;
         byte[] joined = null;
         byte[] salted = null;
         byte[] copy = null;
         byte[] result;

         try {
            // Every intermediate starts as null, so if an earlier combine throws, the finally
            // block receives nulls for the later ones.
            baseKey = ByteUtils.combine(new byte[]{}, new byte[]{});
            joined = ByteUtils.combine(first, second);
            salted = ByteUtils.combineAll(new byte[][]{baseKey, suffix});
            // Joined is copied into its own buffer, so joined and copy go to wipeAll separately.
            copy = new byte[joined.length];
            System.arraycopy(joined, 0, copy, 0, joined.length);
            result = ByteUtils.combine(salted, copy);
         } finally {
            ByteUtils.wipeAll(new byte[][]{baseKey, joined});
            ByteUtils.wipeAll(new byte[][]{salted, copy});
         }

         int base = cursor;
         lastPhase = (base + 0x2d) % 128;
         lastPhase = (base + 0x6b) % 128;
         // From cursor 1, lastPhase becomes 108 and cursor becomes 57, so each successful combine
         // changes the state the next caller starts from.
         cursor = (lastPhase + 77) % 128;
         return result;
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   /**
    * The cast to an unchecked type parameter lets checked exceptions leave without a throws
    * clause.
    */
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }

   private int superHashCode() {
      return super.hashCode();
   }
}
