package util.cardholder.verify;

/**
 * Two flags handed from one pipeline step to the next.
 */
public final class BooleanPair {

    private final boolean first;
    private final boolean second;

    public BooleanPair(boolean first, boolean second) {
        this.first = first;
        this.second = second;
    }

    public boolean getFirst() {
        return first;
    }

    public boolean getSecond() {
        return second;
    }
}
