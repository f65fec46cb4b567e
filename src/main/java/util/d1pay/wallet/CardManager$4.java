/*
 * Turns the asynchronous authentication-state query into a value that a thread waiting on the
 * latch can read. Success puts the state in slot 0 of the shared states array, and failure puts
 * the mapped D1Exception in slot 0 of errors. Both paths release the latch once, so exactly one of
 * the two slots is filled per call.
 */
package util.d1pay.wallet;

import com.welrotec.mfs.mwsdk.provisioning.listener.AuthenticationStateListener;
import com.welrotec.mfs.mwsdk.provisioning.model.AuthenticationState;
import com.welrotec.mfs.mwsdk.provisioning.model.NeedsAuthenticationErrorCode;
import com.welrotec.mfs.mwsdk.sdkconfig.SDKError;
import com.galtador.welrotec.d1.D1Exception;

import java.util.concurrent.CountDownLatch;

final class CardManager$4 implements AuthenticationStateListener {
    final CardManager owner;
    final D1Exception[] errors;
    final CountDownLatch latch;
    final AuthenticationState[] states;

    CardManager$4(final CardManager owner, final D1Exception[] errors, final CountDownLatch latch, final AuthenticationState[] states) {
        this.owner = owner;
        this.errors = errors;
        this.latch = latch;
        this.states = states;
    }

    @Override
    public final void onError(final SDKError<NeedsAuthenticationErrorCode> sdkError) {
        // The SDK error, typed by a needs-authentication code, is mapped to a D1Exception so the
        // waiting caller sees the same error type as other card operations.
        this.errors[0] = ResultErrorMapper.mapError(sdkError);
        this.latch.countDown();
    }

    @Override
    public final void onSuccess(final AuthenticationState e) {
        this.states[0] = e;
        this.latch.countDown();
    }
}
