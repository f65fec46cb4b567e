/*
 * Pairs a copied byte array with an issuerId string. getValue returns the stored array,
 * getIssuerId returns the string, and wipe passes only the array to ByteUtils.wipe. Each method
 * also rewrites static counters that every instance shares. No branch in these methods changes
 * what is returned.
 */
package util.card4;

import util.crypto6.ByteUtils;
import util.crypto6.Wipeable;

public final class KeyWithId implements Wipeable {
   // Counters that only drive the opaque branch conditions below.
   private static int flowCounter = 1;
   private static int flowState;
   private final byte[] value;
   private final String issuerId;

   public KeyWithId(byte[] value, String issuerId) {
      super();
      // Cloning means a null value throws NullPointerException and later edits by the caller don't
      // reach this copy.
      this.value = value.clone();
      this.issuerId = issuerId;
   }

   public final byte[] getValue() {
      int counter = flowCounter;
      int shifted = (counter | 97) << 1;
      int negated = -(counter & -98 | ~counter & 97);
      int sum = (shifted ^ negated) + ((shifted & negated) << 1);
      flowState = sum % 128;
      if (sum % 2 != 0) {
      }

      // The internal array is returned as is, so changes made by callers and a later wipe are
      // visible through it.
      byte[] value = this.value;
      int next = ((counter ^ 19 | counter & 19) << 1) - (~counter & 19 | counter & -20);
      flowState = next % 128;
      int nextParity = next % 2;
      return value;
   }

   public final String getIssuerId() {
      int sum = flowState + 97 - 1;
      // sum & ~0 is sum and sum | -1 is -1, so next is flowState plus 95. For flowState 0 this
      // gives 95.
      int next = (sum & ~0) + (sum | -1);
      flowCounter = next % 128;
      if (next % 2 == 0) {
      }

      return this.issuerId;
   }

   @Override
   public final void wipe() {
      int counter = flowCounter;
      int sum = (counter & 75) + (counter | 75);
      flowState = sum % 128;
      int parity = sum % 2;
      // Only the byte array is wiped; issuerId keeps its value.
      ByteUtils.wipe(this.value);
      int current = flowCounter;
      int common = current & 5;
      int onlyOne = (current | 5) & ~common;
      int doubled = -(-(common << 1));
      int next = (onlyOne ^ doubled) + ((onlyOne & doubled) << 1);
      flowState = next % 128;
      int nextParity = next % 2;
   }
}
