package util.lib.main.config;

/**
 * The SDK configuration could not be read or applied.
 */
public class ConfigException extends Exception {

    private final int code;

    public ConfigException(String message) {
        this(0, message, null);
    }

    public ConfigException(int code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }

    public final int getCode() {
        return code;
    }
}
