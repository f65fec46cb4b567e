package util.cvm;

import com.welrotec.mfs.mwsdk.payment.CHVerificationMethod;
import com.welrotec.mfs.mwsdk.utils.chcodeverifier.CHCodeVerifier;

import util.keygen.ByteCallback;

/**
 * Makes the code verifier for a verification method, handing the entered code to the callback.
 */
public interface VerifierFactory {

    CHCodeVerifier create(CHVerificationMethod method, ByteCallback callback);
}
