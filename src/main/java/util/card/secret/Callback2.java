/*
 * Callback that receives either a typed result or an AuthException; values forwards to onError.
 */
package util.card.secret;

public interface Callback2<T> {
    void onSuccess(T result);

    void onError(AuthException error);

    /**
     * The same as onError.
     */
    default void values(AuthException error) {
        onError(error);
    }
}
