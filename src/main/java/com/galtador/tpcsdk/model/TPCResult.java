package com.galtador.tpcsdk.model;

/**
 * Result handed to {@link com.galtador.tpcsdk.manager.listener.TPCSDKListener#onSuccess}.
 */
public interface TPCResult<T> {
    T getResult();
}
