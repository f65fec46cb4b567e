/*
 * A centered confirm dialog whose texts, buttons and callbacks come from a Builder. The Builder
 * collects settings and create attaches it to a new dialog; onCreate reads it when the dialog is
 * first built and fills the layout. Each part with empty text is hidden, and each shown button
 * runs its listener, if any, and then dismisses the dialog. Because onCreate runs once, builder
 * changes made after the first show are not applied.
 */
package com.fenrozo.common.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.fenrozo.common.R;

import java.io.Serializable;

public class ConfirmDialog extends BaseDialog {

    private TextView tvTitle;
    private TextView tvContent;
    private TextView btnCancel;
    private TextView btnConfirm;
    /**
     * Set through setBuilder before the dialog is shown; onCreate reads it.
     */
    private Builder builder;

    public ConfirmDialog(Context context) {
        super(context, R.style.CenterDialog_Base);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_confirm_layout, null);
        // The minimum width is three quarters of the screen width; on a 1080px-wide display that
        // is 810px.
        view.setMinimumWidth((int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.75f));
        tvTitle = view.findViewById(R.id.tv_title);
        tvContent = view.findViewById(R.id.tv_content);
        btnConfirm = view.findViewById(R.id.btn_confirm);
        btnCancel = view.findViewById(R.id.btn_cancel);
        if (builder != null) {
            if (!TextUtils.isEmpty(builder.getTitle())) {
                tvTitle.setText(builder.getTitle());
                tvTitle.setVisibility(View.VISIBLE);
            } else {
                tvTitle.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(builder.getContent())) {
                tvContent.setText(builder.getContent());
                tvContent.setVisibility(View.VISIBLE);
            } else {
                tvContent.setVisibility(View.GONE);
            }

            // Gravity 0, the Builder default, keeps the layout's gravity; any positive gravity
            // flags replace it.
            if (builder.contentGravity > 0) {
                tvContent.setGravity(builder.contentGravity);
            }

            // A button shows only when its text is non-empty; a listener with no text leaves it
            // hidden.
            if (!TextUtils.isEmpty(builder.getTextCancel())) {
                btnCancel.setText(builder.getTextCancel());
                btnCancel.setVisibility(View.VISIBLE);
                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener runs first and the dialog then always dismisses, so a
                        // listener cannot keep it open.
                        if (builder.getCancelListener() != null) {
                            builder.getCancelListener().onClick(btnCancel);
                        }
                        dismiss();
                    }
                });
            } else {
                btnCancel.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(builder.getTextConfirm())) {
                btnConfirm.setText(builder.getTextConfirm());
                btnConfirm.setVisibility(View.VISIBLE);
                btnConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (builder.getConfirmListener() != null) {
                            builder.getConfirmListener().onClick(btnConfirm);
                        }
                        dismiss();
                    }
                });
            } else {
                btnConfirm.setVisibility(View.GONE);
            }
        }
        setContentView(view);
        // Uses the builder's flag, which is true unless setCancelable(false) was called on it.
        setCancelable(builder.cancelable);
    }

    public void setBuilder(Builder builder) {
        this.builder = builder;
    }

    /**
     * Collects settings through chainable setters; create and show each make a new dialog, so one
     * builder can produce several dialogs that share the same settings and listeners.
     */
    public static class Builder implements Serializable {
        private Context context;
        private String title;
        private String content;
        private String textConfirm;
        private String textCancel;
        private View.OnClickListener confirmListener;
        private View.OnClickListener cancelListener;
        private int contentGravity;
        /**
         * Defaults to true, so back press can close the dialog unless this is turned off.
         */
        private boolean cancelable = true;

        public Builder(Context context) {
            this.context = context;
        }

        protected String getTitle() {
            return title;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        protected String getContent() {
            return content;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder setContentGravity(int contentGravity) {
            this.contentGravity = contentGravity;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        protected String getTextCancel() {
            return textCancel;
        }

        protected String getTextConfirm() {
            return textConfirm;
        }

        protected View.OnClickListener getCancelListener() {
            return cancelListener;
        }

        protected View.OnClickListener getConfirmListener() {
            return confirmListener;
        }

        /**
         * 确定按钮文字与回调函数
         */
        public Builder setPositiveButton(String textConfirm, View.OnClickListener listener) {
            this.textConfirm = textConfirm;
            confirmListener = listener;
            return this;
        }

        /**
         * 取消按钮文字与回调函数
         */
        public Builder setNegativeButton(String textCancel, View.OnClickListener listener) {
            this.textCancel = textCancel;
            cancelListener = listener;
            return this;
        }

        public ConfirmDialog create() {
            ConfirmDialog dialog = new ConfirmDialog(context);
            dialog.setBuilder(this);
            return dialog;
        }

        /**
         * Shows at once; onCreate runs as part of showing and reads this builder.
         */
        public ConfirmDialog show() {
            ConfirmDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }
}
