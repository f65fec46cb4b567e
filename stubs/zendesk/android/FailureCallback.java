package zendesk.android;

/** Stand-in for the Zendesk SDK's failure callback (zendesk.android, not served): told why a call failed. */
public interface FailureCallback<E extends Throwable> {
    void onFailure(E error);
}
