package util.sdk.nativeloader;

/**
 * An integrity check of the device or app that failed.
 */
public class SecurityCheckException extends Exception {

    public enum Code {
        BLOCKED
    }

    public SecurityCheckException(Code code) {
        super(code.name());
    }
}
