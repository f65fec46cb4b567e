package util.sdk.core.storage;

/**
 * The push service's view of the stored provisioning payload: the same store as {@link util.payload.PayloadReader}.
 */
public final class PayloadReader {

    public static final util.payload.PayloadReader reader = util.payload.PayloadReader.instance;

    private PayloadReader() {
    }
}
