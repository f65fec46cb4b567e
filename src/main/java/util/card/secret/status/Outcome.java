package util.card.secret.status;

/**
 * What a D1 request asks of its answer; the digitization answers with isHorizontalScrollBarEnabled.
 */
public enum Outcome {
    isHorizontalScrollBarEnabled
}
