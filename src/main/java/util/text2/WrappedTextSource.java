/*
 * Holds one JSON body and produces its text on demand: getText returns the string for a StringBody
 * and null for every other body kind, so numbers or objects give no text.
 */
package util.text2;

import util.json2.Body2;
import util.json2.StringBody;

final class WrappedTextSource extends NullTextSource {
    private static int mark = 1;
    private static int counter;

    private final Body2 source;

    WrappedTextSource(final Body2 source) {
        this.source = source;
    }

    @Override
    public final String getText() {
        int next = mark + 119;
        counter = next % 128;
        int parity = next % 2;
        String text;
        // The flag is 0 exactly when source is a StringBody, so only that case calls asString.
        if ((!(source instanceof StringBody) ? 1 : 0) == 0) {
            text = source.asString();
            int next2 = counter + 35;
            mark = next2 % 128;
            int parity2 = next2 % 2;
        } else {
            text = null;
        }
        return text;
    }
}
