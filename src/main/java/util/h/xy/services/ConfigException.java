package util.h.xy.services;

import util.lib.main.services.ServiceException;

/**
 * A configuration service could not be created or used.
 */
public class ConfigException extends ServiceException {

    public ConfigException(String message) {
        super(message);
    }
}
