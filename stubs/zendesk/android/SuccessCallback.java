package zendesk.android;

/** Stand-in for the Zendesk SDK's success callback (zendesk.android, not served): told the result of a call. */
public interface SuccessCallback<T> {
    void onSuccess(T value);
}
