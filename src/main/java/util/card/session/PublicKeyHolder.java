/*
 * Wraps a SecureTextView so that it can be passed to CardManager.sendRequestWithKey.
 */
package util.card.session;

import util.secure.view.SecureTextView;

public class PublicKeyHolder {
    private final SecureTextView view;

    public PublicKeyHolder(SecureTextView view) {
        this.view = view;
    }

    public final SecureTextView getView() {
        return this.view;
    }
}
