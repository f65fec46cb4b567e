/*
 * Carries a card id, a delete key, IV bytes and key bytes alongside the two values given to
 * CardData. Each getter returns its field as stored and also rewrites the static phase or state
 * counter. The four accessors at the end delegate to those getters, so either name yields the same
 * value. The byte arrays handed out are the same objects passed to the constructor.
 */
package util.card6;

public final class EncryptedCard extends CardData {
    private static int phase = 1;
    private static int state;
    private final String cardId;
    private final String deleteKey;
    private final byte[] ivBytes;
    private final byte[] keyBytes;

    public EncryptedCard(String bd1, String bdv, String cardId, String deleteKey, byte[] ivBytes, byte[] keyBytes) {
        super(bdv, bd1);
        this.cardId = cardId;
        this.deleteKey = deleteKey;
        this.ivBytes = ivBytes;
        this.keyBytes = keyBytes;
    }

    /**
     * With state 0, mixed is 0 + 11 = 11; flipped becomes 61 with carry 0, so phase ends at 61.
     */
    public final String getCardId() {
        int currentState = EncryptedCard.state;
        int common = currentState & 0xb;
        int mixed = common + (currentState ^ 0xb | common);
        phase = mixed % 128;
        int parity = mixed % 2;
        String cardId = this.cardId;
        int flipped = currentState & ~0x3d | ~currentState & 0x3d;
        int carry = (currentState & 0x3d) << 1;
        int result = (flipped & carry) + (carry | flipped);
        phase = result % 128;
        int resultParity = result % 2;
        return cardId;
    }

    public final String getDeleteKey() {
        // Writes phase and then state. From state 0, phase becomes 53, and since (a & b) + (a | b)
        // equals a + b, result is 238 − 86 = 152, leaving state at 24.
        int next = state + 54 - 1;
        int nextPhase = next % 128;
        phase = nextPhase;
        int parity = next % 2;
        String deleteKey = this.deleteKey;
        int flipped = nextPhase ^ 0x63;
        int doubled = (nextPhase & 0x63 | flipped) << 1;
        int negated = -flipped;
        int result = (doubled & negated) + (doubled | negated);
        state = result % 128;
        int resultParity = result % 2;
        return deleteKey;
    }

    public final byte[] getIvBytes() {
        int currentState = EncryptedCard.state;
        // With state 0, phase becomes 7, then rest is 99 and carry 0, so result is 198 − 99 = 99
        // and phase ends at 99.
        int next = currentState + 7;
        phase = next % 128;
        if (next % 2 == 0) {}
        byte[] bArr = this.ivBytes;
        int common = currentState & 0x63;
        int rest = (currentState | 0x63) & ~common;
        int carry = -(-(common << 1));
        int result = ((rest | carry) << 1) - (rest ^ carry);
        phase = result % 128;
        int resultParity = result % 2;
        return bArr;
    }

    public final byte[] getKeyBytes() {
        // This getter reads phase instead of state. With phase 1, mixed is 1 + 99 = 100, then
        // result is 54 + 2 = 56, so state ends at 56.
        int currentPhase = EncryptedCard.phase;
        int mixed = (currentPhase & 0x63) + (currentPhase | 0x63);
        state = mixed % 128;
        int parity = mixed % 2;
        byte[] bArr = this.keyBytes;
        int flipped = currentPhase & ~0x37 | ~currentPhase & 0x37;
        int carry = -(-((currentPhase & 0x37) << 1));
        int result = (flipped ^ carry) + ((carry & flipped) << 1);
        state = result % 128;
        int resultParity = result % 2;
        return bArr;
    }

    // The digitization reads the four values under these names.

    public final String getD1CardId() {
        return getCardId();
    }

    public final String deleteCard() {
        return getDeleteKey();
    }

    public final byte[] getAllDigitizedCards() {
        return getIvBytes();
    }

    public final byte[] D1CDisplayTextView() {
        return getKeyBytes();
    }
}
