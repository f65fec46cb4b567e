/*
 * Holds one TextView, fixed at construction, and returns it unchanged; nothing here formats or
 * updates the text.
 */
package util.payment.api.session;

import android.widget.TextView;

/**
 * Where card data is shown.
 */
public class CardDataView {

    private final TextView textView;

    public CardDataView(TextView textView) {
        this.textView = textView;
    }

    public TextView getTextView() {
        return textView;
    }
}
