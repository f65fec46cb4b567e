/*
 * Immutable pair of strings, an issuer id and an entry UI value. Both are set once in the
 * constructor and read through final getters.
 */
package util.card6;

public class CardData {

    private final String issuerId;
    private final String entryUi;

    public CardData(String issuerId, String entryUi) {
        this.issuerId = issuerId;
        this.entryUi = entryUi;
    }

    public final String getIssuerId() {
        return issuerId;
    }

    public final String getEntryUi() {
        return entryUi;
    }
}
