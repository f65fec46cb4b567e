package util.d1pay.wallet;

/**
 * The D1Pay session under the name the wallet looks it up by ({@link WalletSessionManager#getDefault()}).
 */
final class ServiceLocator extends WalletSessionManager {

    ServiceLocator() {
    }
}
