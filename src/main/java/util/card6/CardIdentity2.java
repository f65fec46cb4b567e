/*
 * Card record that adds an id, a name and a label to CardData and returns each unchanged; the
 * getters also step static seed and state counters mod 128.
 */
package util.card6;

public final class CardIdentity2 extends CardData {
    // Call counters; they never change what the getters return.
    private static int seed = 1;
    private static int state;
    private final String cardId;
    private final String name;
    private final String label;

    public CardIdentity2(final String primary, final String secondary, final String cardId, final String name, final String label) {
        // As in CardBinary, the base class receives secondary before primary.
        super(secondary, primary);
        this.cardId = cardId;
        this.name = name;
        this.label = label;
    }

    public final String getCardId() {
        int next = seed + 126;
        // ~next + 2 * next equals next - 1, so mixed is seed + 125; both branches below return
        // cardId.
        int mixed = ~next + ((next & ~0) << 1);
        state = mixed % 128;
        if ((mixed % 2 != 0 ? 82 : 92) != 92) {
            return cardId;
        }
        return cardId;
    }

    public final String getName() {
        int current = state;
        int common = current & 0x5f;
        int combined = -(-(current | 0x5f));
        // Adding common and combined equals current + 95; the next step adds 11 the same way.
        int sum = (common ^ combined) + ((combined & common) << 1);
        int sumMod = sum % 128;
        seed = sumMod;
        int parity = sum % 2;
        String result = this.name;
        int next = ((sumMod | 0xb) << 1) - (sumMod ^ 0xb);
        state = next % 128;
        if ((next % 2 != 0 ? 14 : 56) != 56) {
            ((CardIdentity2) null).superHashCode();
            throw null;
        }
        return result;
    }

    public final String getLabel() {
        int current = seed;
        int next = current + 40;
        // (next | -1) is -1, so this is -2 - ~next = next - 1, giving seed + 39.
        int mixed = ((next | 0xffffffff) << 1) - ~next;
        state = mixed % 128;
        int parity = mixed % 2;
        String result = this.label;
        int check = ((current | 0x55) << 1) - (current ^ 0x55);
        // Replaces the state set above with (seed + 85) % 128.
        state = check % 128;
        if ((check % 2 != 0 ? 1 : 0) == 1) {
            ((CardIdentity2) null).superHashCode();
            throw null;
        }
        return result;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
