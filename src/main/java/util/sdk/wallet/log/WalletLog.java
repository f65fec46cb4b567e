package util.sdk.wallet.log;

import util.log.NativeLogger;

/**
 * Debug log of the wallet.
 */
public final class WalletLog {

    private WalletLog() {
    }

    public static void log(String tag, String message) {
        NativeLogger.debug(tag, message);
    }
}
