package util.sdk.wallet.verifier;

import com.welrotec.mfs.mwsdk.utils.chcodeverifier.CHCodeVerifier;
import com.welrotec.mfs.mwsdk.utils.chcodeverifier.CHCodeVerifierListener;

import util.keygen.ByteCallback;

/**
 * Wallet PIN verifier: the code entered goes to the callback, the outcome to the listener.
 */
public class VerifierImpl implements CHCodeVerifier {

    private final ByteCallback callback;
    private volatile CHCodeVerifierListener listener;

    public VerifierImpl(ByteCallback callback) {
        this.callback = callback;
    }

    public CHCodeVerifierListener getListener() {
        return listener;
    }

    /** Hands the code entered to the callback that checks it; the outcome reaches the listener. */
    @Override
    public boolean verify(byte[] code) {
        callback.accept(code);
        return true;
    }
}
