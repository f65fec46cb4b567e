/*
 * Holds a card identifier and a delete key alongside the two values handed to CardData, and
 * returns them through getters. Each getter also rewrites the static phase counter from state
 * before returning its field unchanged.
 */
package util.card6;

public final class CardIdentity extends CardData {
    private final String cardId;
    private final String deleteKey;

    /**
     * phase and state are shared by every instance; within this class only phase is ever written,
     * so state keeps its default 0.
     */
    private static int phase = 1;
    private static int state;

    public CardIdentity(String tid, String cd, String ci, String dk) {
        super(cd, tid);
        this.cardId = ci;
        this.deleteKey = dk;
    }

    /**
     * Returns cardId as stored. With state 0, mixed is (0 & 0x59) + (0 | 0x59) = 89, and phase
     * then ends at 75 % 128 = 75.
     */
    public final String getCardId() {
        int currentState = CardIdentity.state;
        int mixed = (currentState & 0x59) + (currentState | 0x59);
        phase = mixed % 128;
        if (mixed % 2 == 0) {}
        String cardId = this.cardId;
        currentState += 75;
        phase = currentState % 128;
        int parity = currentState % 2;
        return cardId;
    }

    /**
     * With state 0, mixed is 29, then combined is 3 and result is 3, so phase ends at 3; deleteKey
     * is returned unchanged.
     */
    public final String getDeleteKey() {
        int currentState = CardIdentity.state;
        int mixed = (currentState ^ 0x1d) + ((currentState & 0x1d) << 1);
        phase = mixed % 128;
        int parity = mixed % 2;
        String deleteKey = this.deleteKey;
        int common = currentState & 3;
        int combined = -(-(currentState ^ 3 | common));
        int result = (common ^ combined) + ((combined & common) << 1);
        phase = result % 128;
        int resultParity = result % 2;
        return deleteKey;
    }
}
