package com.galtador.tpcsdk.manager.listener;

import com.galtador.tpcsdk.manager.exception.TPCSDKException;
import com.galtador.tpcsdk.model.TPCResult;

/**
 * Receives the progress and the outcome of one TPC SDK request: onStart, then either onSuccess
 * or onError.
 */
public interface TPCSDKListener<T> {
    void onStart();

    void onSuccess(TPCResult<T> result);

    void onError(TPCSDKException exception);
}
