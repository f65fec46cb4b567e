/*
 * Callbacks that drive loading UI at the start, success, failure or cancel of a request, plus a
 * shared static check that an activity is alive.
 */
package com.fenrozo.common.http.offchain.extend;

import android.app.Activity;

/**
 * 负责loading和刷新的扩展的
 */
public interface UiExtend {

    /**
     * 开始加载
     */
    void onStart();

    /**
     * 加载成功
     */
    void onSuccess();

    /**
     * 加载异常
     */
    void onFailure(String code, String msg, Throwable e);

    /**
     * 加载取消
     */
    void onCancel();

    /**
     * 检测Acitivity 是否存活,用于防止内存泄露
     */
    public static boolean isActivityLived(Activity mActivity) {
        // A null activity counts as not alive, as does one that is finishing or destroyed.
        if (mActivity != null && !mActivity.isFinishing() && !mActivity.isDestroyed()) {
            return true;
        }
        return false;
    }
}
