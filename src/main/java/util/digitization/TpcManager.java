package util.digitization;

/**
 * Log tag of the push provisioning results.
 */
final class TpcManager {

    static final String TAG = TpcManager.class.getName();

    private TpcManager() {
    }
}
