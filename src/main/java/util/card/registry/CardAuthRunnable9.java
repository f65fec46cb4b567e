/*
 * Chooses how to collect the activation input from the method CardAuthCallback6 stored under the
 * card id. run() checks, in order, for a missing method, for the PIN field the PAN and bitmap
 * methods need, and for the token method. Sending always goes through the helper's access$6100
 * with the request id, card id and callback, on a fresh single-thread executor shut down right
 * after the task is queued. The input bytes are the digits typed into the field for most methods
 * and the UTF-8 name of the method for the token method. Each anonymous listener keeps its own
 * pair of static counters.
 */
package util.card.registry;

import android.view.KeyEvent;
import android.widget.TextView;

import com.galtador.welrotec.d1.core.D1CCallback;
import com.galtador.welrotec.d1.core.D1CException;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import util.card.session.AuthMethodType;
import util.secure.view.PinHolder;

/**
 * Looks up the auth method stored for the card. Without a usable method the
 * callback gets ERROR_NO_CARD_ACTIVATION_METHOD; PAN and bitmap methods need a
 * PIN field, else ERROR_UI_COMPONENT_NOT_FOUND. For the token method the method
 * name itself is sent; for the others the PIN field is set up and the entered
 * digits are sent once the editor reports action 6 or 110 (depending on the
 * opaque state).
 */
final class CardAuthRunnable9 implements Runnable {
    // Counters feeding the opaque branch conditions below.
    private static int primaryState = 1;
    private static int secondaryState;
    final CardAuthHelper helper;
    final String cardId;
    final PinHolder pinHolder;
    final D1CCallback callback;
    final String requestId;

    CardAuthRunnable9(CardAuthHelper helper, String cardId, PinHolder pinHolder, D1CCallback callback,
            String requestId) {
        this.helper = helper;
        this.cardId = cardId;
        this.pinHolder = pinHolder;
        this.callback = callback;
        this.requestId = requestId;
    }

    @Override
    public final void run() {
        // From the initial secondaryState of 0, start is 119, which is odd, so the branch below is
        // skipped.
        int start = secondaryState + 120 - 1;
        primaryState = start % 128;
        if ((start % 2 == 0 ? 4 : 30) != 30) {
            MethodRegistry.lookup(cardId);
            AuthMethodType noMethod = AuthMethodType.AuthMethod;
            ((CardAuthRunnable9) null).superHashCode();
            throw null;
        }
        // Reads the entry CardAuthCallback6 writes with MethodRegistry.store(cardId, method).
        AuthMethodType method = MethodRegistry.lookup(cardId);
        AuthMethodType noMethod = AuthMethodType.AuthMethod;
        int noBranch = 0;
        int otherBranch = 71;
        // The first test is true when method is AuthMethodType.AuthMethod and the second when it
        // is null; either case ends in ERROR_NO_CARD_ACTIVATION_METHOD.
        if ((method != noMethod ? 0 : 1) != 0 || (method == null ? 19 : 15) != 15) {
            // A present field still gets applyScheme() before the error, the same call the sending
            // paths make.
            if ((pinHolder.getPinField() != null ? 1 : 0) != 0) {
                int cleanup = secondaryState + 13;
                primaryState = cleanup % 128;
                if (cleanup % 2 == 0) {}
                pinHolder.getPinField().applyScheme();
                int current = primaryState;
                // By the carry-add identity, after is current + 71.
                int after = (current ^ 0x47) + ((current & 0x47) << 1);
                secondaryState = after % 128;
                int afterParity = after % 2;
            }
            callback.onError(D1CException.with(D1CException.ErrorCode.ERROR_NO_CARD_ACTIVATION_METHOD));
            int current = secondaryState;
            int common = current & 0x21;
            // (current & k) plus (current | k) gives current + 33.
            int after = common + (current ^ 0x21 | common);
            primaryState = after % 128;
            int afterParity = after % 2;
            return;
        }
        // The null check inside this block is reached only for getPANLastDigits and getBitmap; any
        // other method breaks out at the inner test and goes straight on.
        panCheck: {
            if ((method != AuthMethodType.getPANLastDigits ? 0 : 1) != 1) {
                int current = primaryState;
                int flipped = current ^ 0x25;
                int carry = -(-((current & 0x25) << 1));
                // next is current + 37; these steps only feed the counters.
                int next = (flipped ^ carry) + ((carry & flipped) << 1);
                secondaryState = next % 128;
                if ((next % 2 != 0 ? 65 : 9) != 9) {
                    AuthMethodType bitmap = AuthMethodType.getBitmap;
                    ((CardAuthRunnable9) null).superHashCode();
                    throw null;
                }
                if ((method == AuthMethodType.getBitmap ? 2 : 7) == 7) {
                    break panCheck;
                }
            }
            // otherBranch is 71, never 58, so this is true only when the holder has no field.
            if ((pinHolder.getPinField() == null ? 58 : otherBranch) == 58) {
                int current = secondaryState;
                int common = current & 7;
                int doubled = (current ^ 7 | common) << 1;
                int negated = -((current | 7) & ~common);
                // doubled plus negated works out to current + 7.
                int next = (doubled & negated) + (negated | doubled);
                primaryState = next % 128;
                int parity = next % 2;
                callback.onError(D1CException.with(D1CException.ErrorCode.ERROR_UI_COMPONENT_NOT_FOUND));
                int done = secondaryState;
                // Twice (done | 0x2a) minus (done ^ 0x2a) minus 1 gives done + 41.
                int after = ((done | 0x2a) << 1) - (done ^ 0x2a) - 1;
                primaryState = after % 128;
                int afterParity = after % 2;
                return;
            }
        }
        // Every method other than getTokenLastDigits, including PAN and bitmap, collects digits
        // through the field.
        if ((method == AuthMethodType.getTokenLastDigits ? 1 : 0) != 1) {
            PinField pinField = pinHolder.getPinField();
            // The helper derives the length from the method; equal minimum and maximum fix the
            // entry to that length.
            int inputLength = CardAuthHelper.access$6000(helper, method);
            pinField.setMaxLength(inputLength);
            pinField.setMinLength(inputLength);
            pinField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                // These counters are owned by the listener and are separate from the outer
                // class's.
                private static int primaryState = 1;
                private static int secondaryState;

                @Override
                public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                    int state = secondaryState;
                    int common = state & 0x35;
                    int combined = -(-(state | 0x35));
                    // common lies inside combined, so this is twice (state | 0x35) minus (state ^
                    // 0x35), which is state + 53; the first call gives 53.
                    int next = ((common | combined) << 1) - (common ^ combined);
                    int reduced = next % 128;
                    primaryState = reduced;
                    // An even next accepts action 110 and an odd one accepts action 6
                    // (IME_ACTION_DONE); with next at 53 on the first call, only action 6 is
                    // taken.
                    if ((next % 2 == 0 ? 57 : 95) != 95 ? (actionId == 110 ? 0 : 1) != 1
                            : (actionId == 6 ? 1 : 0) != 0) {
                        reduced += 15;
                        secondaryState = reduced % 128;
                        int parity = reduced % 2;
                        // Read before the field is wiped; the same array is later passed to the
                        // helper.
                        byte[] entered = pinField.getLast4Pan();
                        PinField field = pinField;
                        field.bind(field);
                        pinField.applyScheme();
                        pinField.wipe();
                        // A new single-thread executor is made for each accepted action;
                        // shutdown() below stops it taking more work but still runs the queued
                        // task.
                        ExecutorService service = Executors.newSingleThreadExecutor();
                        String requestId = CardAuthRunnable9.this.requestId;
                        String cardId = CardAuthRunnable9.this.cardId;
                        D1CCallback resultCallback = CardAuthRunnable9.this.callback;
                        service.execute(() -> {
                            int taskState = primaryState;
                            int taskCommon = taskState & 0x4d;
                            // taskNext is taskState + 77; the task reads the listener's counters
                            // from another thread.
                            int taskNext = taskCommon + (taskState ^ 0x4d | taskCommon);
                            secondaryState = taskNext % 128;
                            int taskParity = taskNext % 2;
                            CardAuthHelper.access$6100(helper, requestId, cardId, resultCallback, entered);
                            int doneState = secondaryState;
                            int doneSum = (doneState ^ 0x20) + ((doneState & 0x20) << 1);
                            // doneSum is doneState + 32 and done is doneSum - 1, which is
                            // doneState + 31.
                            int done = ~doneSum + ((doneSum & ~0) << 1);
                            primaryState = done % 128;
                            int doneParity = done % 2;
                        });
                        service.shutdown();
                        int current = secondaryState;
                        int currentCommon = current & 0x23;
                        int exclusive = (current | 0x23) & ~currentCommon;
                        int carry = currentCommon << 1;
                        // exclusive plus carry gives current + 35.
                        int after = (exclusive ^ carry) + ((exclusive & carry) << 1);
                        primaryState = after % 128;
                        int afterParity = after % 2;
                        // true marks the action as handled.
                        return true;
                    }
                    int fallbackCommon = state & 0xf;
                    int fallbackCombined = state ^ 0xf | fallbackCommon;
                    // Uses state from before this call's update, so fallback is state + 15.
                    int fallback = ((fallbackCommon | fallbackCombined) << 1) - (fallbackCombined ^ fallbackCommon);
                    primaryState = fallback % 128;
                    int fallbackParity = fallback % 2;
                    // false leaves the action to the editor's default handling.
                    return false;
                }
            });
            // Added only after the listener is attached.
            pinField.addToView();
            int current = primaryState;
            int common = current & 0x6b;
            int doubled = (current ^ 0x6b | common) << 1;
            int negated = -((current | 0x6b) & ~common);
            // Reduces to current + 107.
            int after = ((doubled | negated) << 1) - (negated ^ doubled);
            secondaryState = after % 128;
            int afterParity = after % 2;
            return;
        }
        int state = secondaryState;
        // next is state + 91; from 0 it is 91, which is odd, so the branch below is skipped.
        int next = (state ^ 0x5b) + ((state & 0x5b) << 1);
        primaryState = next % 128;
        if ((next % 2 == 0 ? 79 : 62) == 79) {
            pinHolder.getPinField();
            ((CardAuthRunnable9) null).superHashCode();
            throw null;
        }
        // The token method reads nothing from the field; the field only gets applyScheme() when
        // present.
        if ((pinHolder.getPinField() != null ? 1 : 0) == 1) {
            int current = secondaryState;
            int common = current & 0x29;
            // (current & k) plus (current | k) gives current + 41.
            int after = common + (current ^ 0x29 | common);
            primaryState = after % 128;
            if ((after % 2 != 0 ? 1 : noBranch) != 1) {
                pinHolder.getPinField().applyScheme();
                ((CardAuthRunnable9) null).superHashCode();
                throw null;
            }
            pinHolder.getPinField().applyScheme();
        }
        // The token method needs no user entry, so its input is sent straight away.
        ExecutorService tokenService = Executors.newSingleThreadExecutor();
        tokenService.execute(() -> {
            int taskState = primaryState;
            int taskCommon = taskState & 0x41;
            int taskDoubled = (taskState ^ 0x41 | taskCommon) << 1;
            int taskNegated = -((taskState | 0x41) & ~taskCommon);
            // taskNext is taskState + 65.
            int taskNext = (taskDoubled ^ taskNegated) + ((taskNegated & taskDoubled) << 1);
            secondaryState = taskNext % 128;
            int taskParity = taskNext % 2;
            // The input is method.toString() encoded as UTF-8 rather than typed digits.
            CardAuthHelper.access$6100(helper, requestId, cardId, callback,
                    method.toString().getBytes(StandardCharsets.UTF_8));
            int doneState = primaryState;
            int doneCommon = doneState & 0x27;
            int doneDoubled = (doneState ^ 0x27 | doneCommon) << 1;
            int doneNegated = -((doneState | 0x27) & ~doneCommon);
            // Reduces to doneState + 39.
            int done = ((doneDoubled | doneNegated) << 1) - (doneNegated ^ doneDoubled);
            secondaryState = done % 128;
            int doneParity = done % 2;
        });
        // Lets the queued task finish, after which the thread ends.
        tokenService.shutdown();
        int current = primaryState;
        // after is current + 107.
        int after = (current ^ 0x6b) + ((current & 0x6b) << 1);
        secondaryState = after % 128;
        int afterParity = after % 2;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
