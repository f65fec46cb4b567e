/*
 * Asks the user to update, showing the version and an optional reminder text. For forced updates
 * the close icon is hidden, and since the dialog is not cancelable, confirming is then the only
 * way to dismiss it. Confirm hands the version to UpdateHelper.update, which either opens a store
 * link or starts the download, and then dismisses the dialog.
 */
package com.fenrozo.common.helper.update;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.fenrozo.common.R;
import com.fenrozo.common.databinding.DialogUpdateLayoutBinding;
import com.fenrozo.common.view.dialog.BaseDialog;

/**
 * 更新提示框页面
 */
public class UpdateDialog extends BaseDialog {


    DialogUpdateLayoutBinding binding;

    public UpdateDialog(Context context, VersionBean versionBean) {
        super(context, R.style.CenterDialog_Base);
        this.versionBean = versionBean;
    }

    private VersionBean versionBean;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DialogUpdateLayoutBinding.inflate(getLayoutInflater());
        binding.getRoot().setMinimumWidth((int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.75f));
        // A null or empty reminder hides the content view instead of leaving a blank area.
        if (!TextUtils.isEmpty(versionBean.reminderContent)) {
            binding.tvContent.setText(versionBean.reminderContent);
            binding.tvContent.setVisibility(View.VISIBLE);
        }else {
            binding.tvContent.setVisibility(View.GONE);
        }

        //如果是强制更新则不能关闭
        if (versionBean.isForceUpdate()) {
            binding.ivClose.setVisibility(View.GONE);
        } else {
            binding.ivClose.setVisibility(View.VISIBLE);
            binding.ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UpdateDialog.this.dismiss();
                }
            });
        }
        binding.tvVersion.setText(versionBean.version);

        binding.btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UpdateHelper.getInstance().update(getContext(),versionBean);
                dismiss();
            }
        });

        setContentView(binding.getRoot());
        // Back presses and outside touches are ignored, so the choice must come from the close
        // icon or from confirm.
        setCancelable(false);
    }
}
