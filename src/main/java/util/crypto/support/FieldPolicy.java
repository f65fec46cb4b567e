package util.crypto.support;

/**
 * Which fields the JSON converter leaves out; DEFAULT leaves out static and transient ones, as
 * the converter underneath does.
 */
public final class FieldPolicy {

    public static final FieldPolicy DEFAULT = new FieldPolicy();

    private FieldPolicy() {
    }
}
