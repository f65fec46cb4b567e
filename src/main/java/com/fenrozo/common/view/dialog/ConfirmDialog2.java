/*
 * A builder-driven confirm dialog that adds an optional logo, a RecyclerView content list, a
 * footer and a close icon. The Builder gathers settings and attaches itself in create. onCreate
 * reads it, shows each part only when it has content, wires each button to run its listener and
 * then dismiss, and applies the builder's cancelability. The setCancelable override ties the close
 * icon to that flag, so once the dialog is built the icon shows exactly when it can be cancelled.
 */
package com.fenrozo.common.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrozo.common.R;

import java.io.Serializable;

public class ConfirmDialog2 extends BaseDialog {

    private ImageView ivTitle;
    private TextView tvTitle;
    private TextView tvContent;
    private TextView btnCancel;
    private TextView btnConfirm;
    private RecyclerView recyclerView;
    private TextView tvFooter;
    /**
     * Stays null until onCreate, which the setCancelable override checks before touching it.
     */
    private View ivClose;
    private Builder builder;

    public ConfirmDialog2(Context context) {
        super(context, R.style.CenterDialog_Base);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_confirm_layout2, null);
        view.setMinimumWidth((int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.75f));
        ivTitle = view.findViewById(R.id.iv_title);
        tvTitle = view.findViewById(R.id.tv_title);
        tvContent = view.findViewById(R.id.tv_content);
        recyclerView = view.findViewById(R.id.recyclerView);
        tvFooter = view.findViewById(R.id.tv_footer);
        btnConfirm = view.findViewById(R.id.btn_confirm);
        btnCancel = view.findViewById(R.id.btn_cancel);
        ivClose = view.findViewById(R.id.iv_close);
        // Hidden at first; the setCancelable call at the end of onCreate decides its final
        // visibility.
        ivClose.setVisibility(View.GONE);
        // The close icon dismisses without calling either button listener.
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        if (builder != null) {
            // Resource ids are positive, so 0, the default, hides the logo.
            if (builder.logoResId > 0) {
                ivTitle.setImageResource(builder.logoResId);
                ivTitle.setVisibility(View.VISIBLE);
            } else {
                ivTitle.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(builder.title)) {
                tvTitle.setText(builder.title);
                tvTitle.setVisibility(View.VISIBLE);
            } else {
                tvTitle.setVisibility(View.GONE);
            }

            // content is a CharSequence, so styled text passed to setMessage reaches the view with
            // its spans.
            if (!TextUtils.isEmpty(builder.content)) {
                tvContent.setText(builder.content);
                tvContent.setVisibility(View.VISIBLE);
            } else {
                tvContent.setVisibility(View.GONE);
            }

            // A null adapter hides the list, so the dialog can show text, a list, or both.
            if (builder.adapter != null) {
                recyclerView.setAdapter(builder.adapter);
                recyclerView.setVisibility(View.VISIBLE);
            } else {
                recyclerView.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(builder.footer)) {
                tvFooter.setText(builder.footer);
                tvFooter.setVisibility(View.VISIBLE);
            } else {
                tvFooter.setVisibility(View.GONE);
            }

            // Gravity applies only to the content text, not to the list or footer.
            if (builder.contentGravity > 0) {
                tvContent.setGravity(builder.contentGravity);
            }

            if (!TextUtils.isEmpty(builder.textCancel)) {
                btnCancel.setText(builder.textCancel);
                btnCancel.setVisibility(View.VISIBLE);
                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (builder.cancelListener != null) {
                            builder.cancelListener.onClick(btnCancel);
                        }
                        dismiss();
                    }
                });
            } else {
                btnCancel.setVisibility(View.GONE);
            }

            // The confirm button follows the same rule: shown only with non-empty text, running
            // its listener before dismissing.
            if (!TextUtils.isEmpty(builder.textConfirm)) {
                btnConfirm.setText(builder.textConfirm);
                btnConfirm.setVisibility(View.VISIBLE);
                btnConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (builder.confirmListener != null) {
                            builder.confirmListener.onClick(btnConfirm);
                        }
                        dismiss();
                    }
                });
            } else {
                btnConfirm.setVisibility(View.GONE);
            }
        }
        setContentView(view);
        // builder.cancelable defaults to false here, unlike ConfirmDialog, so the dialog is not
        // cancellable and the close icon stays hidden unless the builder enabled it.
        setCancelable(builder.cancelable);
        // Touches outside the dialog never cancel it, even when it is cancellable.
        setCanceledOnTouchOutside(false);
    }

    /**
     * Keeps the close icon in step with cancelability. ivClose is assigned only in onCreate, so
     * before the view is built only the dialog's cancelability is changed.
     */
    @Override
    public void setCancelable(boolean flag) {
        super.setCancelable(flag);
        if (ivClose != null) {
            ivClose.setVisibility(flag ? View.VISIBLE : View.GONE);
        }
    }

    public void setBuilder(Builder builder) {
        this.builder = builder;
    }

    /**
     * The dialog reads these private fields directly, which Java allows because the Builder is
     * nested in it.
     */
    public static class Builder implements Serializable {
        private Context context;
        private int logoResId;
        private String title;
        private CharSequence content;
        private CharSequence footer;
        private RecyclerView.Adapter adapter;
        private String textConfirm;
        private String textCancel;
        private View.OnClickListener confirmListener;
        private View.OnClickListener cancelListener;
        private int contentGravity;
        private boolean cancelable;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setLogo(int logoResId) {
            this.logoResId = logoResId;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * The int overloads resolve the string at once through the builder's context, so the text
         * is fixed when this is called.
         */
        public Builder setTitle(int id) {
            this.title = context.getString(id);
            return this;
        }

        public Builder setMessage(CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder setMessage(int id) {
            this.content = context.getString(id);
            return this;
        }

        public Builder setFooter(CharSequence footer) {
            this.footer = footer;
            return this;
        }

        public Builder setContentAdapter(RecyclerView.Adapter adapter) {
            this.adapter = adapter;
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

        public ConfirmDialog2 create() {
            ConfirmDialog2 dialog = new ConfirmDialog2(context);
            dialog.setBuilder(this);
            return dialog;
        }

        /**
         * Shows at once; onCreate reads this builder while the dialog is being shown.
         */
        public ConfirmDialog2 show() {
            ConfirmDialog2 dialog = create();
            dialog.show();
            return dialog;
        }
    }
}
