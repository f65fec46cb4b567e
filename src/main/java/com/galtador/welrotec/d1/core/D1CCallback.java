package com.galtador.welrotec.d1.core;

/**
 * Result of one asynchronous operation of the D1 core.
 */
public interface D1CCallback<T> {
    void onSuccess(T result);

    void onError(D1CException exception);
}
