/*
 * Holds a copied key with scope, audience and issuerId strings. When no audience is supplied, it
 * is derived from the key through ByteStringConverter.encode. The getters return the stored
 * values, and getStorageKey simply delegates to getKey. wipe passes only the key to ByteUtils.wipe
 * and leaves the strings in place. The getters and wipe also update static counters that all
 * instances share.
 */
package util.card4;

import util.sdk.encoding.ByteStringConverter;
import util.crypto6.ByteUtils;
import util.crypto6.Wipeable;

public final class KeyMaterial implements Wipeable {
   // Counters that only drive the opaque branch conditions below.
   private static int flowCounter = 1;
   private static int flowState;
   private final byte[] key;
   private final String scope;
   private final String issuerId;
   /**
    * This field is set only when the constructor receives a null audience. encode is called
    * through the class name, so this instance isn't what produces the audience.
    */
   private ByteStringConverter converter;
   private final String audience;

   public KeyMaterial(byte[] key, String scope, String audience, String issuerId) {
      super();
      this.key = key.clone();
      this.scope = scope;
      this.issuerId = issuerId;
      if (audience == null) {
         if (this.converter == null) {
            this.converter = new ByteStringConverter();
         }

         // The caller's original array is encoded, not the clone. A null result falls back to the
         // empty string, so audience is never null after construction.
         audience = ByteStringConverter.encode(key);
         if (audience == null) {
            audience = "";
         }
      }

      this.audience = audience;
   }

   public final byte[] getKey() {
      int counter = flowCounter;
      // The XOR plus twice the AND equals counter plus 71, so the starting counter 1 gives
      // flowState 72.
      int sum = (counter ^ 71) + ((counter & 71) << 1);
      flowState = sum % 128;
      int parity = sum % 2;
      byte[] key = this.key;
      int next = (counter ^ 49) + ((counter & 49) << 1);
      flowState = next % 128;
      int nextParity = next % 2;
      return key;
   }

   public final String getScope() {
      int counter = flowCounter;
      int sum = (counter & 66) + (counter | 66) + 0 - 1;
      int state = sum % 128;
      flowState = state;
      int parity = sum % 2;
      String scope = this.scope;
      int shifted = (state ^ 73 | state & 73) << 1;
      int negated = -(~state & 73 | state & -74);
      int next = ((shifted | negated) << 1) - (negated ^ shifted);
      flowCounter = next % 128;
      int nextParity = next % 2;
      return scope;
   }

   public final String getAudience() {
      int counter = flowCounter;
      int common = counter & 33;
      int onlyOne = (counter | 33) & ~common;
      int one = 1;
      int doubled = -(-(common << 1));
      int sum = ((onlyOne | doubled) << 1) - (onlyOne ^ doubled);
      int state = sum % 128;
      flowState = state;
      if (sum % 2 != 0) {
      }

      String audience = this.audience;
      state += 92;
      // With the starting counter 1, sum is 34, state becomes 126, and next is 125. That value is
      // odd, so the audience is returned.
      int next = state - 1;
      flowCounter = next % 128;
      if ((next % 2 != 0 ? 0 : one) != 0) {
         ((KeyMaterial)null).superHashCode();
         throw null;
      }

      return audience;
   }

   public final String getIssuerId() {
      int state = flowState;
      int sum = ((state | 9) << 1) - ~-(~state & 9 | state & -10) - 1;
      flowCounter = sum % 128;
      if ((sum % 2 == 0 ? 0 : 1) != 1) {
         // Both branches return issuerId, so the parity test doesn't change the result.
         return this.issuerId;
      } else {
         return this.issuerId;
      }
   }

   @Override
   public final void wipe() {
      int counter = flowCounter;
      int diff = counter ^ 23;
      int sum = ((counter & 23 | diff) << 1) - diff;
      flowState = sum % 128;
      int parity = sum % 2;
      // Only the key array is wiped. scope, audience and issuerId keep their values, and an
      // audience derived from the key still reflects it.
      ByteUtils.wipe(this.key);
      int state = flowState;
      int common = state & 61;
      int onlyOne = (state | 61) & ~common;
      int doubled = -(-(common << 1));
      int next = (onlyOne & doubled) + (onlyOne | doubled);
      flowCounter = next % 128;
      int nextParity = next % 2;
   }

   private int superHashCode() {
      return super.hashCode();
   }

   /**
    * The same as getKey.
    */
   public final byte[] getStorageKey() {
      return getKey();
   }
}
