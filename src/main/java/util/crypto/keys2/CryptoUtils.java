/*
 * Compares two byte arrays by content with Arrays.equals, moving two static counters that wrap
 * modulo 128 as it goes.
 */
package util.crypto.keys2;

import java.util.Arrays;

public class CryptoUtils {
   public static String EMPTY = "";
   private static int lastPhase;
   private static int phase = 1;

   static {
      phase = (lastPhase + 0x49) % 128;
   }

   /**
    * Two null arrays count as equal; a null and a non-null array do not.
    */
   protected static boolean bytesEqual(byte[] first, byte[] second) {
      phase = (lastPhase + 0x7b) % 128;
      boolean equal = false;
      if (Arrays.equals(first, second)) {
         phase = (lastPhase + 87) % 128;
         equal = true;
      }

      lastPhase = (phase + 0xd) % 128;
      return equal;
   }
}
