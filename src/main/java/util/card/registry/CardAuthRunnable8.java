/*
 * Runs the PIN entry for one request. run() prepares the field from the holder, installs the
 * editor listener and only then adds the field to the view. When the done action arrives, the
 * listener reads the digits, wipes the field, hands the work to the cached pool and returns at
 * once. The background task builds a TokenizedCard from the request id, the card id, the digits
 * and values from the helper, then runs a TokenRequest. Success reaches the D1C callback as null;
 * a reported error and a thrown TokenRequestException both reach it as a D1CException.
 */
package util.card.registry;

import android.view.KeyEvent;
import android.widget.TextView;

import com.galtador.welrotec.d1.core.D1CCallback;
import com.galtador.welrotec.d1.core.D1CException;

import java.util.concurrent.ExecutorService;

import util.y.dispatch.AsyncDispatcher;
import util.card.nativeloader.TokenRequestException;
import util.card.request.TokenRequest;
import util.card6.TokenizedCard;
import util.card.secret.AuthException;
import util.card.secret.Callback2;
import util.secure.view.PinHolder;

/**
 * Sets up the PIN field and shows it. When the editor reports action 6, the
 * entered digits are taken, the field is cleared, and a {@link TokenRequest} is
 * run on the background executor; its outcome goes to the D1C callback.
 */
final class CardAuthRunnable8 implements Runnable {
    // Counters feeding the opaque branch conditions below.
    private static int primaryState = 1;
    private static int secondaryState;
    final CardAuthHelper helper;
    final PinHolder pinHolder;
    final String requestId;
    final String cardId;
    final D1CCallback callback;

    CardAuthRunnable8(CardAuthHelper helper, PinHolder pinHolder, String requestId, String cardId,
            D1CCallback callback) {
        this.helper = helper;
        this.pinHolder = pinHolder;
        this.requestId = requestId;
        this.cardId = cardId;
        this.callback = callback;
    }

    @Override
    public final void run() {
        PinField pinField = pinHolder.getPinField();
        // Maximum and minimum are both 4, so only a four-character entry meets both bounds.
        pinField.setMaxLength(4);
        pinField.setMinLength(4);
        pinField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            // These counters belong to the listener and are separate from the outer class's fields
            // of the same names.
            private static int primaryState = 1;
            private static int secondaryState;

            @Override
            public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                int sum = secondaryState + 8;
                // ~sum plus twice sum is sum - 1, so next is secondaryState + 7; the first call
                // gives 7.
                int next = ~sum + ((sum & ~0) << 1);
                int reduced = next % 128;
                primaryState = reduced;
                int parity = next % 2;
                // Action id 6 is EditorInfo.IME_ACTION_DONE; any other action returns false,
                // leaving the event to the editor's default handling.
                if ((actionId == 6 ? 20 : 53) != 20) {
                    int skipped = (reduced ^ 0x30) + ((reduced & 0x30) << 1) - 0 - 1;
                    secondaryState = skipped % 128;
                    int skippedParity = skipped % 2;
                    return false;
                }
                int common = reduced & 5;
                int doubled = (reduced ^ 5 | common) << 1;
                int negated = -((reduced | 5) & ~common);
                // This reduces to reduced + 5; with reduced at 7 it stores 12.
                int accepted = ((doubled | negated) << 1) - (negated ^ doubled);
                secondaryState = accepted % 128;
                int acceptedParity = accepted % 2;
                // Taken before the field is wiped below; the array is then captured by the
                // background task.
                byte[] lastDigits = pinField.getLast4Pan();
                PinField field = pinField;
                field.bind(field);
                pinField.applyScheme();
                pinField.wipe();
                ExecutorService service = AsyncDispatcher.getInstance().getCachedPool();
                String requestId = CardAuthRunnable8.this.requestId;
                String cardId = CardAuthRunnable8.this.cardId;
                D1CCallback resultCallback = CardAuthRunnable8.this.callback;
                // The listener returns without waiting; this task runs on a pool thread and is the
                // only place the request is sent.
                service.execute(() -> {
                    TokenizedCard card = new TokenizedCard(requestId, CardAuthHelper.access$3700(helper),
                            CardAuthHelper.access$4400(helper), cardId, CardAuthHelper.access$4300(helper),
                            CardAuthHelper.access$3900(helper), lastDigits);
                    TokenRequest request = new TokenRequest(CardAuthHelper.access$3800(helper), card);
                    try {
                        // execute can report through this callback or throw; both lead to
                        // resultCallback.onError with a D1CException.
                        request.execute(new Callback2() {
                            private static int primaryState = 1;
                            private static int secondaryState;

                            @Override
                            public final void onError(AuthException error) {
                                int state = primaryState;
                                int next = ((state ^ 0x49 | state & 0x49) << 1)
                                        - ~-(~state & 0x49 | state & ~0x49) - 1;
                                secondaryState = next % 128;
                                int parity = next % 2;
                                resultCallback.onError(D1CException.from(error));
                                int current = primaryState;
                                int after = ((current | 3) << 1) - (current ^ 3);
                                secondaryState = after % 128;
                                int afterParity = after % 2;
                            }

                            @Override
                            public final void onSuccess(Object result) {
                                int next = secondaryState + 24 - 1;
                                primaryState = next % 128;
                                int parity = next % 2;
                                // The request's result object is discarded; the D1C callback only
                                // learns that the request succeeded.
                                resultCallback.onSuccess(null);
                                int current = primaryState;
                                int masked = current & ~0x73 | ~current & 0x73;
                                int carry = -(-((current & 0x73) << 1));
                                int after = ((masked | carry) << 1) - (carry ^ masked);
                                secondaryState = after % 128;
                                int afterParity = after % 2;
                            }
                        });
                    } catch (TokenRequestException exception) {
                        // Returning here skips the counter step below.
                        resultCallback.onError(D1CException.from(exception));
                        return;
                    }
                    int taskState = secondaryState;
                    // taskNext is taskState + 109; these are the listener's counters, not those of
                    // the Callback2.
                    int taskNext = (taskState & 0x6d) + (taskState | 0x6d);
                    primaryState = taskNext % 128;
                    int taskParity = taskNext % 2;
                });
                int current = primaryState;
                int currentCommon = current & 0x43;
                int combined = -(-(current ^ 0x43 | currentCommon));
                int after = ((currentCommon | combined) << 1) - (combined ^ currentCommon);
                secondaryState = after % 128;
                int afterParity = after % 2;
                // true tells the editor the action was handled.
                return true;
            }
        });
        // Added after the listener is set, so the first action already reaches it.
        pinField.addToView();
        int state = secondaryState;
        int sum = (state ^ 0x34) + ((state & 0x34) << 1);
        // sum | 0xffffffff is -1, so next is sum - 1, which is state + 51.
        int next = ((sum | 0xffffffff) << 1) - ~sum;
        primaryState = next % 128;
        int parity = next % 2;
    }
}
