/*
 * Builds CardInfo3 values from fixed positional arguments: a default card for a given state, a
 * suspended card from caller data, or a copy of an existing card.
 */
package util.card.json;

import com.welrotec.mfs.mwsdk.dcm.DigitalizedCardState;

import util.card.CardAccount;
import util.card.CardInfo3;

public final class CardFactory {

    /**
     * By the getter order in copyAsLocked: type 1, card and token ids 0, fifth flag false, no
     * account, slot -1, then 1, 0, 1, 0, 0.
     */
    public static CardInfo3 createDefault(DigitalizedCardState digitalizedCardState) {
        return new CardInfo3(
                1, 0, 0,
                digitalizedCardState,
                false,
                null,
                -1,
                1,
                0,
                1,
                0,
                0
        );
    }

    public static CardInfo3 createSuspended(int cardId,
                                            int tokenId,
                                            CardAccount account,
                                            int slot,
                                            int cellBackgroundColor,
                                            int inactiveBackgroundColor) {
        // Type 0, state fixed to SUSPENDED and fifth flag true, with the same status, count and
        // priority literals as createDefault.
        return new CardInfo3(
                0, cardId, tokenId,
                DigitalizedCardState.SUSPENDED, true,
                account,
                slot,
                1,
                0,
                1,
                cellBackgroundColor,
                inactiveBackgroundColor
        );
    }

    public static CardInfo3 copyAsLocked(CardInfo3 originalCardInfo) {
        // Each argument except the fifth is the original's getter in the same position; the fifth
        // is forced to true.
        return new CardInfo3(
                originalCardInfo.getType(),
                originalCardInfo.getCardId(),
                originalCardInfo.getTokenId(),
                originalCardInfo.getDigitalizedCardState(),
                true,
                originalCardInfo.getAccount(),
                originalCardInfo.getSlot(),
                originalCardInfo.getStatus(),
                originalCardInfo.getTransactionCount(),
                originalCardInfo.getPriority(),
                originalCardInfo.getCellBackgroundColor(),
                originalCardInfo.getInactiveBackgroundColor()
        );
    }
}
