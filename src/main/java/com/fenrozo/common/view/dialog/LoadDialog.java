/*
 * Shows an animated loading image in a dialog. The constructors turn off cancelling on outside
 * touches and record whether back press may cancel. onCreate lays the window out edge to edge
 * under a transparent status bar. show applies cancelability and starts the animation, and dismiss
 * stops it before closing.
 */
package com.fenrozo.common.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.fenrozo.common.R;

/**
 * 加载动画
 */
public class LoadDialog extends BaseDialog {

    private ImageView loading;

    /**
     * Kept so show can check, by casting to Activity, whether the host is finishing.
     */
    private Context context;
    //是否可以被取消
    private boolean canCancel = true;

    public LoadDialog(Context context) {
        super(context, R.style.load_dialog);

        this.context = context;

        // 按对话框以外的地方不起作用
        setCanceledOnTouchOutside(false);
    }

    public LoadDialog(Context context, boolean canCancel) {
        super(context, R.style.load_dialog);

        this.context = context;
        this.canCancel = canCancel;

        // 按对话框以外的地方不起作用
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_dialog_load);
        loading = findViewById(R.id.loading);

        Window window = getWindow();
        // The layout-fullscreen and layout-stable flags let content extend beneath the status bar,
        // which the next two lines make transparent.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
//全面屏状态栏不占用空间
        if (Build.VERSION.SDK_INT >= 28) {
            // On API 28 and above the window may also extend into the display cutout on the short
            // edges.
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        getWindow().setAttributes(lp);
    }


    @Override
    public void show() {
        // Does nothing when the dialog is already showing or the host Activity is finishing.
        if (!isShowing() && !((Activity) context).isFinishing()) {
            // Cancelability is applied on every show, so it always matches the constructor value.
            setCancelable(canCancel);
            super.show();
            // Any failure to start the animation, such as a drawable that is not an
            // AnimationDrawable, is ignored so the dialog still shows.
            try {
                ((AnimationDrawable) loading.getDrawable()).start();
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public void dismiss() {
        try {
            // The instanceof check skips stopping when the drawable is not animated; exceptions
            // are printed instead of thrown.
            if (loading.getDrawable() instanceof AnimationDrawable) {
                ((AnimationDrawable) loading.getDrawable()).stop();
            }
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
