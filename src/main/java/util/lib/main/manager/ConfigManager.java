package util.lib.main.manager;

import util.lib.main.services.ConfigState;

/**
 * Holds the current {@link ConfigState} of the SDK configuration.
 */
public final class ConfigManager {

    private static ConfigState state = ConfigState.IDLE;

    private ConfigManager() {
    }

    public static synchronized ConfigState currentState() {
        return state;
    }

    public static synchronized void setState(ConfigState newState) {
        state = newState;
    }
}
