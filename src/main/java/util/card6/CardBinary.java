/*
 * Card record that adds an id, a name and two byte arrays to CardData; each getter returns its
 * stored field as is, arrays without copying, and also steps the static seed and state counters
 * mod 128.
 */
package util.card6;

public final class CardBinary extends CardData {
    // Call counters; they never change what the getters return.
    private static int seed = 1;
    private static int state;
    private final String cardId;
    private final String name;
    private final byte[] firstBytes;
    private final byte[] secondBytes;

    public CardBinary(final String primary, final String secondary, final String cardId, final String name, final byte[] firstBytes, final byte[] secondBytes) {
        // CardData receives the arguments in reversed order, secondary before primary, so keep
        // that mapping when changing either signature.
        super(secondary, primary);
        this.cardId = cardId;
        this.name = name;
        this.firstBytes = firstBytes;
        this.secondBytes = secondBytes;
    }

    public final String getCardId() {
        int next = seed + 79;
        int nextMod = next % 128;
        state = nextMod;
        if (next % 2 != 0) {}
        String result = this.cardId;
        // Reduces to nextMod + 49; starting from seed 1, next is 80, state 80, mixed 129, and seed
        // returns to 1.
        int mixed = (nextMod ^ 0x31) - ~-(-((nextMod & 0x31) << 1)) - 1;
        seed = mixed % 128;
        if ((mixed % 2 == 0 ? 16 : 57) == 16) {
            ((CardBinary) null).superHashCode();
            throw null;
        }
        return result;
    }

    public final String getName() {
        int current = seed;
        // Reduces to current + 37, as doubling (a | b) and subtracting (a ^ b) gives a + b.
        int next = ((current | 0x26) << 1) - (current ^ 0x26) - 0 - 1;
        state = next % 128;
        if (next % 2 != 0) {}
        String result = this.name;
        current += 101;
        // state ends as (seed + 101) % 128, replacing the value written above.
        state = current % 128;
        int parity = current % 2;
        return result;
    }

    public final byte[] getFirstBytes() {
        int next = state + 31 - 1 - 1;
        int nextMod = next % 128;
        seed = nextMod;
        int parity = next % 2;
        byte[] result = this.firstBytes;
        // xor and carry together form the sum nextMod + 69, so with state 0 next is 29, seed 29
        // and state becomes 98.
        int xor = nextMod & ~0x45 | ~nextMod & 0x45;
        int carry = -(-((nextMod & 0x45) << 1));
        int sum = ((xor | carry) << 1) - (carry ^ xor);
        state = sum % 128;
        int sumParity = sum % 2;
        return result;
    }

    public final byte[] getSecondBytes() {
        int next = seed + 45;
        int nextMod = next % 128;
        state = nextMod;
        int parity = next % 2;
        byte[] result = this.secondBytes;
        int common = nextMod & 0x73;
        int combined = -(-(nextMod ^ 0x73 | common));
        // common plus combined equals nextMod + 115, because (a & b) + (a | b) = a + b.
        int sum = (common ^ combined) + ((combined & common) << 1);
        seed = sum % 128;
        if ((sum % 2 == 0 ? 20 : 96) != 96) {
            ((CardBinary) null).superHashCode();
            throw null;
        }
        return result;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
