package util.sdk.secret;

/**
 * What a D1 request asks of its answer.
 */
public final class Outcome {

    public enum Kind {
        DEFAULT
    }

    private Outcome() {
    }
}
