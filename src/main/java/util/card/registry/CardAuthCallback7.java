/*
 * Handles a decrypted payload in two stages. onSuccess runs on the caller's thread: it copies the
 * bytes into a StringBuffer as chars, clears the sources, posts a Runnable to the main-thread
 * handler and returns at once. The Runnable alone touches the view and reports completion, so the
 * callback fires only after the text is set and later than onSuccess returns. onError forwards the
 * converted error directly from the calling thread.
 */
package util.card.registry;

import com.galtador.welrotec.d1.core.D1CCallback;
import com.galtador.welrotec.d1.core.D1CException;

import util.crypto6.ByteUtils;
import util.y.dispatch.AsyncDispatcher;
import util.card6.EncryptedPayload;
import util.card.secret.AuthException;
import util.card.secret.Callback2;
import util.payment.api.session.CardDataView;

/**
 * Turns the payload data into text, wipes the payload and the temporary chars,
 * then on the main thread shows the text in the card view and reports a null
 * result to the D1C callback. Errors are wrapped in a {@link D1CException}.
 */
final class CardAuthCallback7 implements Callback2 {
    // Counters feeding the opaque branch conditions below.
    private static int primaryState = 1;
    private static int secondaryState;
    final CardAuthHelper helper;
    final CardDataView cardDataView;
    final D1CCallback callback;

    CardAuthCallback7(CardAuthHelper helper, CardDataView cardDataView, D1CCallback callback) {
        this.helper = helper;
        this.cardDataView = cardDataView;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(Object result) {
        EncryptedPayload payload = (EncryptedPayload) result;
        char[] chars = ByteUtils.toChars(payload.getData());
        // append(char[]) copies the characters, so clearing chars below leaves the buffer's copy
        // intact.
        StringBuffer buffer = new StringBuffer().append(chars);
        // Wiped only after the copy above, since toChars needed the data.
        payload.wipe();
        ByteUtils.clearChars(chars);
        AsyncDispatcher.getInstance().getMainThreadHandler().post(new Runnable() {
            // The Runnable's counters are its own, separate from the outer class's fields of the
            // same names.
            private static int primaryState = 1;
            private static int secondaryState;

            @Override
            public final void run() {
                int state = primaryState;
                int next = (state & 0x1d) + (state | 0x1d);
                secondaryState = next % 128;
                int parity = next % 2;
                // Android views are updated from the main thread, which is why this step is posted
                // rather than run in onSuccess.
                cardDataView.getTextView().setText(buffer);
                callback.onSuccess(null);
                int current = secondaryState;
                // Twice (current | 0x48) minus (current ^ 0x48) minus 1 gives current + 71.
                int after = ((current | 0x48) << 1) - (current ^ 0x48) - 1;
                primaryState = after % 128;
                int afterParity = after % 2;
            }
        });
        int state = primaryState;
        int masked = state & ~0x2d | ~state & 0x2d;
        int carry = -(-((state & 0x2d) << 1));
        // next is state + 45; from the initial primaryState of 1 this gives 46.
        int next = (masked ^ carry) + ((carry & masked) << 1);
        secondaryState = next % 128;
        if ((next % 2 != 0 ? 0 : 1) != 1) {
            ((CardAuthCallback7) null).superHashCode();
            throw null;
        }
    }

    @Override
    public final void onError(AuthException error) {
        int state = primaryState;
        // (a & b) + (a | b) is a + b, so next is state + 87; from 1 it is 88, which is even, so
        // the final onError call is the one taken.
        int next = (state & 0x58) + (state | 0x58) - 1;
        secondaryState = next % 128;
        if ((next % 2 != 0 ? 37 : 77) != 77) {
            callback.onError(D1CException.from(error));
            ((CardAuthCallback7) null).superHashCode();
            throw null;
        }
        callback.onError(D1CException.from(error));
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
