package util.sdk.nativeloader;

/**
 * The app or its environment was found tampered with.
 */
public class TamperException extends Exception {

    public enum Kind {
        TAMPERED
    }

    public TamperException(Kind kind) {
        super(kind.name());
    }
}
