/*
 * Reports response progress: bytes read, total content length, and whether finished.
 */
package com.fenrozo.common.http.offchain.progress;

/**
 * @Description: 下载进度回调
 */
public interface ProgressResponseListener {
    void onResponseProgress(long bytesRead, long contentLength, boolean done);
}
