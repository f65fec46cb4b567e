/*
 * Shows a LoadingDialogFragment while a request runs, hides it when the request ends, and toasts
 * the message on failure. Every callback first checks that the activity is still alive and that
 * the dialog reference is still set. A callback that arrives after the activity has gone therefore
 * does nothing. The activity itself is held only weakly.
 */
package com.fenrozo.common.http.offchain.extend;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.fenrozo.common.http.offchain.callback.LoadingDialogFragment;
import com.fenrozo.common.tool.ShowMessage;

import java.lang.ref.WeakReference;

/**
 * 默认的网络请求效果
 */
public abstract class DefaultUiExtend implements UiExtend {

    /**
     * Held weakly, so a pending request does not keep a finished activity reachable.
     */
    private WeakReference<FragmentActivity> wrActivity;
    private WeakReference<LoadingDialogFragment> loadDialog;
    private LoadingDialogFragment dialogHolder;


    public DefaultUiExtend(FragmentActivity activity) {
        this.wrActivity = new WeakReference<>(activity);
        // A strong field keeps the new dialog alive; isActivityLived still checks that the weak
        // reference has not been cleared.
        this.dialogHolder = new LoadingDialogFragment();
        this.loadDialog = new WeakReference<>(dialogHolder);
    }

    @Override
    public void onStart() {
        if (isActivityLived()) {
            // The fragment is shown through the activity's support fragment manager with a null
            // tag.
            loadDialog.get().show(wrActivity.get().getSupportFragmentManager(), null);
        }
    }


    @Override
    public void onSuccess() {
        if (isActivityLived()) {
            loadDialog.get().dismiss();
        }
    }


    @Override
    public void onFailure(String code, String msg, Throwable e) {
        if (isActivityLived()) {
            loadDialog.get().dismiss();
            // On failure, only msg is used; code and e are ignored, and the dialog is dismissed
            // before the toast appears.
            ShowMessage.toastMsg((Context) wrActivity.get(), msg);
        }
    }

    @Override
    public void onCancel() {
        if (isActivityLived()) {
            loadDialog.get().dismiss();
        }
    }

    /**
     * 检测Acitivity 是否存活,用于防止内存泄露
     */
    private boolean isActivityLived() {
        return UiExtend.isActivityLived(wrActivity.get()) && loadDialog.get() != null;
    }


}
