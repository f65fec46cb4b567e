package util.sdk.internal.verifier;

import com.welrotec.mfs.mwsdk.utils.chcodeverifier.CHCodeVerifier;

import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import util.keygen.ByteCallback;

/**
 * The code verifier handed to an enrollment listener. Its key material names the enrollment step waiting for
 * the code; the code entered goes to that step once.
 */
public class VerifierImpl implements CHCodeVerifier {

    private static final Map<String, ByteCallback> WAITING = new HashMap<>();

    private final String keyMaterial;

    public VerifierImpl(byte[] keyMaterial) {
        this.keyMaterial = Base64.getEncoder().encodeToString(keyMaterial);
    }

    /** Makes {@code step} the receiver of the code entered for {@code keyMaterial}. */
    public static void expect(byte[] keyMaterial, ByteCallback step) {
        synchronized (WAITING) {
            WAITING.put(Base64.getEncoder().encodeToString(keyMaterial), step);
        }
    }

    /** Hands the code entered to the waiting step; false when the step was already served. */
    public boolean verify(byte[] code) {
        ByteCallback step;
        synchronized (WAITING) {
            step = WAITING.remove(keyMaterial);
        }
        if (step == null) {
            return false;
        }
        step.accept(code);
        return true;
    }
}
