/*
 * Shows a LoadDialog while a request runs, dismisses it when the request ends, and on failure can
 * also toast the error message. The context is held weakly. It is checked as a live activity
 * before the dialog is shown or a failure is handled, but onSuccess and onCancel dismiss without
 * that check.
 */
package com.fenrozo.common.http.offchain.extend;

import android.app.Activity;
import android.content.Context;

import com.fenrozo.common.tool.ShowMessage;
import com.fenrozo.common.view.dialog.LoadDialog;

import java.lang.ref.WeakReference;

public class DialogExtend implements UiExtend {

    private WeakReference<Context> context;

    private LoadDialog dialog;

    /**
     * When false, a failure still dismisses the dialog but shows no toast. It defaults to true
     * when the one-argument constructor is used.
     */
    private boolean showError = true;

    public DialogExtend(Context context) {
        this.context = new WeakReference<>(context);
        this.dialog = new LoadDialog(context);
    }

    public DialogExtend(Context context, boolean showError) {
        this.context = new WeakReference<>(context);
        this.dialog = new LoadDialog(context);
        this.showError = showError;
    }

    @Override
    public void onStart() {
        if (!isActivityLived()) {
            return;
        }
        dialog.show();
    }

    @Override
    public void onSuccess() {
        dialog.dismiss();
    }

    @Override
    public void onFailure(String code, String msg, Throwable e) {
        if (!isActivityLived()) {
            return;
        }
        dialog.dismiss();
        if (showError) {
            ShowMessage.toastErrorMsg(context.get(), msg);
        }
    }

    @Override
    public void onCancel() {
        dialog.dismiss();
    }

    protected boolean isActivityLived() {
        boolean lived = false;
        if (context.get() == null) {
            return false;
        }
        // The context is cast to Activity, so the constructors need an Activity; any other Context
        // makes this cast throw ClassCastException.
        Activity activity = (Activity) context.get();
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            lived = true;
        }
        return lived;
    }

    public LoadDialog getDialog() {
        return dialog;
    }

    /**
     * Replacing the dialog affects only later callbacks; a dialog already showing is not dismissed
     * here.
     */
    public void setDialog(LoadDialog dialog) {
        this.dialog = dialog;
    }

    public WeakReference<Context> getContext() {
        return context;
    }

    /**
     * isActivityLived casts this reference's target to Activity, so a replacement must also point
     * to an Activity.
     */
    public void setContext(WeakReference<Context> context) {
        this.context = context;
    }
}
