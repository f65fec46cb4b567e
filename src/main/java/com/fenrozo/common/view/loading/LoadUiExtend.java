/*
 * Passes request lifecycle callbacks on to an EmbedLoading: start shows loading, success and
 * cancel hide it, and failure shows the error message. It holds the placeholder weakly and skips
 * every callback once the placeholder is collected or its Activity is finishing or destroyed.
 */
package com.fenrozo.common.view.loading;

import android.app.Activity;
import android.view.View;

import com.fenrozo.common.http.offchain.extend.UiExtend;

import java.lang.ref.WeakReference;

/**
 * UiExtend 默认实现
 */

public class LoadUiExtend implements UiExtend {
    /**
     * Held weakly, so a pending callback does not keep the view from being collected.
     */
    private WeakReference<EmbedLoading> wrLoading;// 持有的loadingView

    public LoadUiExtend(EmbedLoading embedLoading) {
        this.wrLoading = new WeakReference<>(embedLoading);
    }

    public EmbedLoading getEmbedLoading() {
        return wrLoading.get();
    }

    @Override
    public void onStart() {
        if (!isActivityLived()) {
            return;
        }

        wrLoading.get().showLoading();

    }

    @Override
    public void onSuccess() {
        if (!isActivityLived()) {
            return;
        }

        wrLoading.get().hideLoading();
    }

    @Override
    public void onFailure(String code, String error, Throwable e) {
        if (!isActivityLived()) {
            return;
        }

        wrLoading.get().showError(error);
    }

    @Override
    public void onCancel() {
        if (!isActivityLived()) {
            return;
        }

        wrLoading.get().hideLoading();
    }


    /**
     * Requires the EmbedLoading to be a View whose context is an Activity, because both casts are
     * unchecked.
     */
    protected boolean isActivityLived() {
        boolean isLived = false;
        if (wrLoading.get() != null) {
            Activity activity = (Activity) (((View) wrLoading.get()).getContext());
            if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                isLived = true;
            }
        }
        return isLived;
    }
}
