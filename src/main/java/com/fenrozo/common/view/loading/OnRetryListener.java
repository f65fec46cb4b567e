/*
 * Callback fired when the error panel is tapped to retry.
 */
package com.fenrozo.common.view.loading;

/**
 * 点击重试按 监听
 */

public interface OnRetryListener {
    void onRetry();
}
