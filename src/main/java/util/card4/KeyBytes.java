/*
 * Wraps one byte array that the package-private constructor copies, so only code in this package
 * can create it. getData returns the stored copy, and wipe passes that copy to ByteUtils.wipe.
 * Both methods also advance static counters shared by every instance.
 */
package util.card4;

import util.crypto6.ByteUtils;
import util.crypto6.Wipeable;

public final class KeyBytes implements Wipeable {
   // Counters that only drive the opaque branch conditions below.
   private static int flowCounter = 1;
   private static int flowState;
   private final byte[] data;

   KeyBytes(byte[] data) {
      super();
      this.data = data.clone();
   }

   public final byte[] getData() {
      int counter = flowCounter;
      // This works out to counter plus 43, so with the starting counter 1 flowState becomes 44.
      int sum = ((counter | 43) << 1) - (counter ^ 43);
      flowState = sum % 128;
      if (sum % 2 != 0) {
      }

      return this.data;
   }

   @Override
   public final void wipe() {
      int counter = flowCounter;
      int sum = ((counter | 92) << 1) - (counter ^ 92);
      // Because sum | -1 is always -1, this reduces to sum minus 1, that is counter plus 91.
      int next = ((sum | -1) << 1) - ~sum;
      flowState = next % 128;
      int parity = next % 2;
      // The array wiped here is the one getData returned, so earlier callers see the change.
      ByteUtils.wipe(this.data);
      int state = flowState;
      int common = state & 65;
      int shifted = (state ^ 65 | common) << 1;
      int negated = -((state | 65) & ~common);
      int result = (shifted ^ negated) + ((negated & shifted) << 1);
      flowCounter = result % 128;
      if ((result % 2 == 0 ? 77 : 67) == 77) {
         ((KeyBytes)null).superHashCode();
         throw null;
      }
   }

   private int superHashCode() {
      return super.hashCode();
   }
}
