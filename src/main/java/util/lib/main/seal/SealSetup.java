package util.lib.main.seal;

import java.security.Security;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

/**
 * Makes the sealing algorithms available: registers the BouncyCastle provider once.
 */
public final class SealSetup {

    private SealSetup() {
    }

    public static synchronized void setup() {
        if (Security.getProvider(BouncyCastleProvider.PROVIDER_NAME) == null) {
            Security.addProvider(new BouncyCastleProvider());
        }
    }
}
