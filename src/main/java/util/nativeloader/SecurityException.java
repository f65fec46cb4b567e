package util.nativeloader;

/**
 * An integrity check of the device or app that failed.
 */
public class SecurityException extends Exception {

    public enum Reason {
        CHECK_FAILED
    }

    public enum Code {
        getStateListAnimator
    }

    public SecurityException(Reason reason) {
        super(reason.name());
    }

    public SecurityException(Code code) {
        super(code.name());
    }
}
