/*
 * Keeps a copied key array and value array and exposes them directly until wipe passes both to
 * ByteUtils.wipe. Every method also advances two static counters shared by all instances. getKey
 * and getValue return their field on every path. Only wipe ends in a branch that calls through a
 * null reference when its counter sum is odd.
 */
package util.card4;

import util.crypto6.ByteUtils;
import util.crypto6.Wipeable;

public final class ByteKeyPairAlt implements Wipeable {
   // Counters that only drive the opaque branch conditions below.
   private static int flowCounter = 1;
   private static int flowState;
   private final byte[] key;
   private final byte[] value;

   public ByteKeyPairAlt(byte[] key, byte[] value) {
      super();
      // A null key or value throws NullPointerException at the clone. Later edits to the caller's
      // arrays don't reach these copies.
      this.key = key.clone();
      this.value = value.clone();
   }

   public final byte[] getKey() {
      int counter = flowCounter;
      int common = counter & 71;
      int onlyOne = (counter | 71) & ~common;
      int doubled = -(-(common << 1));
      // The shared bits count twice and the differing bits once, so sum equals counter plus 71.
      // The starting counter 1 gives 72.
      int sum = (onlyOne & doubled) + (onlyOne | doubled);
      int state = sum % 128;
      flowState = state;
      int parity = sum % 2;
      byte[] key = this.key;
      int stateCommon = state & 113;
      int next = ((state ^ 113 | stateCommon) << 1) - ~-((state | 113) & ~stateCommon) - 1;
      flowCounter = next % 128;
      int nextParity = next % 2;
      return key;
   }

   public final byte[] getValue() {
      int counter = flowCounter;
      int common = counter & 65;
      int sum = common - ~(counter ^ 65 | common) - 1;
      flowState = sum % 128;
      // Both branches return the same stored array, so the parity test has no effect on the
      // result.
      if ((sum % 2 != 0 ? 0 : 1) != 0) {
         return this.value;
      } else {
         return this.value;
      }
   }

   @Override
   public final void wipe() {
      int state = flowState;
      int either = state | 49;
      int shifted = either << 1;
      int negated = -(~(state & 49) & either);
      int sum = (shifted & negated) + (negated | shifted);
      flowCounter = sum % 128;
      int parity = sum % 2;
      // The key is wiped before the value. Both are the same arrays that getKey and getValue hand
      // out.
      ByteUtils.wipe(this.key);
      ByteUtils.wipe(this.value);
      int counter = flowCounter;
      int common = counter & 31;
      int onlyOne = (counter | 31) & ~common;
      int doubled = -(-(common << 1));
      int next = (onlyOne ^ doubled) + ((onlyOne & doubled) << 1);
      flowState = next % 128;
      // An odd next takes the null call, which throws NullPointerException after both arrays are
      // already wiped.
      if ((next % 2 != 0 ? 80 : 61) != 61) {
         ((ByteKeyPairAlt)null).superHashCode();
         throw null;
      }
   }

   private int superHashCode() {
      return super.hashCode();
   }
}
