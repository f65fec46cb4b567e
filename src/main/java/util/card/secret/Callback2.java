package util.card.secret;

/**
 * Receives the outcome of an operation: either a result of type T or an AuthException.
 */
public interface Callback2<T> {
    void onSuccess(T result);

    void onFailure(AuthException error);
}
