package util.lib.main.config;

/**
 * Error codes of the configuration layer.
 */
final class CardData {

    /** The configuration page could not be registered. */
    static final int ERROR_CODE = 1;

    private CardData() {
    }
}
