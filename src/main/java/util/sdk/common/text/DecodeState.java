package util.sdk.common.text;

/**
 * Shared state of a pair-grid string decoder: the lock it holds, its position and the current pair.
 */
public final class DecodeState {

    public static final Object LOCK = new Object();
    public static int index;
    public static int firstRow;
    public static int firstColumn;
    public static int secondRow;
    public static int secondColumn;
    public static char firstChar;
    public static char secondChar;

    private DecodeState() {
    }
}
