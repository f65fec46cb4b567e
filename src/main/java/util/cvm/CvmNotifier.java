package util.cvm;

import com.welrotec.mfs.mwsdk.utils.chcodeverifier.CHCodeVerifierListener;

/**
 * Tells the code verifier's listener that the wallet PIN was wrong, with the tries left.
 */
final class CvmNotifier implements Runnable {

    final CvmHandler handler;
    final int triesLeft;
    final CHCodeVerifierListener listener;

    CvmNotifier(CvmHandler handler, int triesLeft, CHCodeVerifierListener listener) {
        this.handler = handler;
        this.triesLeft = triesLeft;
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onVerificationFailed(triesLeft);
    }
}
