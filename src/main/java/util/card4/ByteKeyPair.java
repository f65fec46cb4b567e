/*
 * Holds a key byte array and a value byte array, both copied at construction. The getters hand out
 * the stored arrays until wipe passes both of them to ByteUtils.wipe. Each method also updates two
 * static counters that every instance shares. Some methods branch on the parity of those counters,
 * so the branch taken depends on earlier calls on any instance rather than on this pair's data.
 */
package util.card4;

import util.crypto6.ByteUtils;
import util.crypto6.Wipeable;

public final class ByteKeyPair implements Wipeable {
   // Counters that only drive the opaque branch conditions below.
   private static int flowCounter = 1;
   private static int flowState;
   private final byte[] key;
   private final byte[] value;

   public ByteKeyPair(byte[] key, byte[] value) {
      super();
      // Cloning keeps later changes to the caller's arrays out of this pair. A null argument
      // throws NullPointerException here.
      this.key = key.clone();
      this.value = value.clone();
   }

   public final byte[] getKey() {
      int counter = flowCounter;
      int sum = (counter & 97) + (counter | 97);
      flowState = sum % 128;
      int parity = sum % 2;
      // The stored array itself is returned, not a copy, so wipe later affects arrays that callers
      // already hold.
      byte[] key = this.key;
      // Subtracting ~x and then 1 adds x back, so next is counter plus 115. With the starting
      // counter 1 this gives 116, which is even, so the key is returned.
      int next = (counter & 115) - ~(counter | 115) - 1;
      flowState = next % 128;
      if ((next % 2 != 0 ? 0 : 1) == 0) {
         ((ByteKeyPair)null).superHashCode();
         throw null;
      }

      return key;
   }

   public final byte[] getValue() {
      int state = flowState;
      int sum = ((state | 39) << 1) - (state ^ 39);
      flowCounter = sum % 128;
      if ((sum % 2 == 0 ? 46 : 25) != 25) {
         ((ByteKeyPair)null).superHashCode();
         throw null;
      }

      return this.value;
   }

   @Override
   public final void wipe() {
      int state = flowState;
      int shifted = (state ^ 45 | state & 45) << 1;
      int negated = -(~state & 45 | state & -46);
      int sum = (shifted ^ negated) + ((negated & shifted) << 1);
      flowCounter = sum % 128;
      int parity = sum % 2;
      ByteUtils.wipe(this.key);
      ByteUtils.wipe(this.value);
      int next = flowState + 69;
      flowCounter = next % 128;
      int nextParity = next % 2;
   }

   private int superHashCode() {
      return super.hashCode();
   }
}
