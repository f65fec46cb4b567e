/*
 * Holds card summary fields mapped from JSON under the aliases last4, state, scheme,
 * cardArtManifest and exp. The getters return these fields after updating the shared static
 * counters. getScheme and getState turn the stored strings into ConnectionSettings enums through
 * lookup methods and return null when the string is null. D1CVirtualCard reports whether last4 is
 * non-empty.
 */
package util.card6;

import util.annotations.FieldAlias;
import util.card.session.ConnectionSettings;
import util.crypto6.Preconditions2;

public class CardInfo2 implements VirtualCardCheck {
    // Opaque control-flow counters
    private static int stepCount = 1;
    private static int stepState;
    @FieldAlias(A2AuthorizeRequest = "last4")
    private String last4;
    @FieldAlias(A2AuthorizeRequest = "state")
    private String state;
    @FieldAlias(A2AuthorizeRequest = "scheme")
    private String scheme;
    @FieldAlias(A2AuthorizeRequest = "cardArtManifest")
    private String[] cardArtManifest;
    @FieldAlias(A2AuthorizeRequest = "exp")
    private String exp;

    public final ConnectionSettings.Scheme getScheme() {
        int mark = CardInfo2.stepState;
        int left = (mark ^ 0x29 | mark & 0x29) << 1;
        int right = -(mark & ~0x29 | ~mark & 0x29);
        // The three expressions above reduce to stepState + 41.
        int sum = ((left | right) << 1) - (left ^ right);
        stepCount = sum % 128;
        // Both arms of the conditional test only scheme != null, so the parity does not change the
        // outcome.
        if ((sum % 2 == 0 ? 48 : 98) != 98 ? (scheme == null ? 0 : 1) != 0 : (scheme == null ? 0 : 1) != 0) {
            ConnectionSettings.Scheme result = ConnectionSettings.Scheme.setKeyguardActivity(scheme);
            int next = stepCount + 78 - 0 - 1;
            CardInfo2.stepState = next % 128;
            int parity = next % 2;
            return result;
        }
        int common = mark & 0x27;
        int either = mark ^ 0x27 | common;
        int total = ((common | either) << 1) - (either ^ common);
        stepCount = total % 128;
        int parity = total % 2;
        return null;
    }

    public final String getLast4() {
        int count = CardInfo2.stepCount;
        // This is count + 69, written as xor plus doubled and.
        int sum = (count ^ 0x45) + ((count & 0x45) << 1);
        int mark = sum % 128;
        stepState = mark;
        int parity = sum % 2;
        String last4 = this.last4;
        int common = mark & 0x19;
        int either = -(-(mark ^ 0x19 | common));
        int total = (common & either) + (either | common);
        CardInfo2.stepCount = total % 128;
        if ((total % 2 == 0 ? 0 : 1) != 1) {
            ((CardInfo2) null).superHashCode();
            throw null;
        }
        return last4;
    }

    public final String getExp() {
        int mark = CardInfo2.stepState;
        int common = mark & 0x1b;
        int sum = common - ~-(-(mark ^ 0x1b | common)) - 1;
        int next = sum % 128;
        stepCount = next;
        int parity = sum % 2;
        String exp = this.exp;
        int total = ((next | 0x2b) << 1) - (next ^ 0x2b);
        CardInfo2.stepState = total % 128;
        if ((total % 2 != 0 ? 0 : 1) == 0) {
            ((CardInfo2) null).superHashCode();
            throw null;
        }
        return exp;
    }

    public final ConnectionSettings.State getState() {
        int base = stepCount + 69 - 1;
        int sum = ~base + ((base & ~0) << 1);
        int mark = sum % 128;
        CardInfo2.stepState = mark;
        // In either arm the condition is true exactly when state is null, which leads to a null
        // result.
        if ((sum % 2 != 0 ? 7 : 87) != 7 ? (state == null ? 33 : 72) == 33 : (state == null ? 30 : 48) != 48) {
            int common = mark & 0x51;
            int rest = (mark | 0x51) & ~common;
            int carry = -(-(common << 1));
            int total = ((rest | carry) << 1) - (rest ^ carry);
            stepCount = total % 128;
            if ((total % 2 == 0 ? 29 : 10) == 29) {
                ((CardInfo2) null).superHashCode();
                throw null;
            }
            return null;
        }
        // A non-null state string is converted by the enum lookup; its behaviour on unknown text
        // depends on that method.
        ConnectionSettings.State result = ConnectionSettings.State.setDeviceCVMVerifyListener(state);
        int current = CardInfo2.stepState;
        int common = current & 0x17;
        int either = current ^ 0x17 | common;
        int total = (common & either) + (either | common);
        stepCount = total % 128;
        int parity = total % 2;
        return result;
    }

    public final String[] getCardArtManifest() {
        int count = CardInfo2.stepCount;
        // (count & 0x7d) + (count | 0x7d) equals count + 125.
        int sum = (count & 0x7d) + (count | 0x7d);
        stepState = sum % 128;
        int parity = sum % 2;
        String[] cardArtManifest = this.cardArtManifest;
        int common = count & 0xf;
        int total = common - ~-(-(count ^ 0xf | common)) - 1;
        stepState = total % 128;
        int totalParity = total % 2;
        return cardArtManifest;
    }

    @Override
    public final boolean D1CVirtualCard() {
        int count = CardInfo2.stepCount;
        int mixed = count & ~0x3d | ~count & 0x3d;
        int carry = -(-((count & 0x3d) << 1));
        int sum = (mixed ^ carry) + ((carry & mixed) << 1);
        stepState = sum % 128;
        if ((sum % 2 != 0 ? 50 : 96) == 50) {
            Preconditions2.isNullOrEmpty(last4);
            ((CardInfo2) null).superHashCode();
            throw null;
        }
        // Returns false for a null or empty last4 and true otherwise.
        if ((!Preconditions2.isNullOrEmpty(last4) ? 5 : 12) != 5) {
            int next = CardInfo2.stepCount + 1;
            stepState = next % 128;
            int parity = next % 2;
            return false;
        }
        int next = stepState + 90 - 0 - 1;
        CardInfo2.stepCount = next % 128;
        int parity = next % 2;
        return true;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
