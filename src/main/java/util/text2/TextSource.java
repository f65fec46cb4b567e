package util.text2;

/**
 * A source of text content.
 */

public interface TextSource {

    /**
     * Returns source content as string.
     *
     * @return source content, or null if there is none.
     */
    String getText();
}
