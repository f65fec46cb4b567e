package util.exceptions;

/**
 * Base of the SDK exceptions that carry a detail message; unchecked, callers declare them as they see fit.
 */
public class CardData extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public CardData(String detailMessage) {
        super(detailMessage);
    }
}
