package util.exceptions;

/**
 * Base of the SDK's checked exceptions that carry a detail message.
 */
public class CardData extends Exception {

    private static final long serialVersionUID = 1L;

    public CardData(String detailMessage) {
        super(detailMessage);
    }
}
