package com.fenrozo.common.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.fenrozo.common.helper.update.FileDownLoader;

/**
 * Dialog base of the common module. It leaves cancelability to the subclasses, which set it in
 * onCreate.
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * The Activity under the dialog's themed context, or null.
     */
    public Activity scanForActivity() {
        return FileDownLoader.scanForActivity(getContext());
    }
}
