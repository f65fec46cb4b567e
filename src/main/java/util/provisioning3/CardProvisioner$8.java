/*
 * List holding one string, produced at construction by the private decoder. Decoding runs under a
 * shared lock because the key and the loop counter live in static fields of LockHolderB.
 */
package util.provisioning3;

import android.view.ViewConfiguration;

import java.util.ArrayList;

import util.crypto.tables.LockHolderB;

final class CardProvisioner$8 extends ArrayList<String> {
   private static long cbcIv = -3373577719390238150L;
   final CardProvisioner provisioner;

   CardProvisioner$8(CardProvisioner provisioner) {
      super();
      this.provisioner = provisioner;
      String entry = decrypt("", 48299 - (ViewConfiguration.getEdgeSlop() >> 16)).intern();
      this.add(entry);
   }

   // Decodes an obfuscated string by XOR with a position-dependent key
   private static String decrypt(String data, int key) {
      char[] input = (char[])(data != null ? data.toCharArray() : data);
      synchronized(LockHolderB.lock) {
         LockHolderB.key = key;
         char[] output = new char[input.length];

         for(LockHolderB.counterB = 0; LockHolderB.counterB < input.length; ++LockHolderB.counterB) {
            // Each char is XORed with its index times the key and with the constant; the cast back
            // to char keeps only the low 16 bits.
            output[LockHolderB.counterB] = (char)(int) (input[LockHolderB.counterB] ^ LockHolderB.counterB * LockHolderB.key ^ cbcIv);
         }

         return new String(output);
      }
   }
}
