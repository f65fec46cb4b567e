package util.card;

/**
 * Account state of a card as the wallet stores it.
 */
public enum CardAccount {
    ACTIVE,
    DEFAULT,
    UNKNOWN
}
