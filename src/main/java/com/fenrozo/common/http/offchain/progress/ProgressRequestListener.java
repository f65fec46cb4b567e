/*
 * Reports request progress: bytes written, total content length, and whether finished.
 */
package com.fenrozo.common.http.offchain.progress;

/**
 * @Description: 进度回调接口
 */
public interface ProgressRequestListener {
    void onRequestProgress(long bytesWritten, long contentLength, boolean done);
}
