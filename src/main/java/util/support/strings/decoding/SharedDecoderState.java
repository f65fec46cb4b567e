package util.support.strings.decoding;

/**
 * Shared state of a string decoder: the lock it holds and its position.
 */
public final class SharedDecoderState {

    public static final Object lock = new Object();
    public static int position;

    private SharedDecoderState() {
    }
}
