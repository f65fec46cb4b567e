/*
 * An exception carrying only a detail message, which it passes unchanged to its superclass
 * constructor.
 */
package util.exceptions;

public final class SdkException extends CardData {

    private static final long serialVersionUID = 1674084777874879606L;

    public SdkException(final String detailMessage) {
        super(detailMessage);
    }
}
