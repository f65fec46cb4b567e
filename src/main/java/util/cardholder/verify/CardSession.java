package util.cardholder.verify;

/**
 * Gives the data of the card session that a payment reads.
 */
public interface CardSession {

    Object getTokens(Object input);
}
