/*
 * Shows the progress of an APK download and switches between a downloading, a failed and a
 * finished layout through setMode. UpdateHelper drives setMode and setProgress from the download
 * callbacks. The buttons hand work back to UpdateHelper: the retry buttons delete the old file and
 * start a fresh download in a new dialog, and install passes the file recorded on success to
 * FileDownLoader. setMode and setProgress use the view binding created in onCreate, so they only
 * work after the dialog has been shown.
 */
package com.fenrozo.common.helper.update;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.fenrozo.common.R;
import com.fenrozo.common.databinding.LayoutDownLoadingDialogBinding;
import com.fenrozo.common.view.dialog.BaseDialog;

public class ApkDownLoadingDialog extends BaseDialog {
    LayoutDownLoadingDialogBinding binding;

    public ApkDownLoadingDialog(Context context, VersionBean versionBean) {
        super(context, R.style.CenterDialog_Base);
        this.versionBean = versionBean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = LayoutDownLoadingDialogBinding.inflate(getLayoutInflater());
        // The minimum width is three quarters of the screen width, so a 1080 px wide screen gives
        // 810 px.
        binding.getRoot().setMinimumWidth((int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.75f));
        setContentView(binding.getRoot());

        // Back presses and outside touches do nothing, so the hide, close and retry buttons are
        // the only ways out.
        this.setCancelable(false);

        binding.tvVersion.setText(versionBean.version);
        binding.btnHide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ApkDownLoadingDialog.this.dismiss();
            }
        });
        binding.ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ApkDownLoadingDialog.this.dismiss();
            }
        });
        // Clearing the files first means downFile finds no partial file and requests from byte 0.
        // downApk opens a new progress dialog, so this one is dismissed.
        binding.btnFailRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //删除老文件
                UpdateHelper.getInstance().clearFile();

                UpdateHelper.getInstance().downApk(scanForActivity(), versionBean);
                ApkDownLoadingDialog.this.dismiss();
            }
        });
        // Downloading again after success takes the same steps as the retry after failure.
        binding.btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //删除老文件
                UpdateHelper.getInstance().clearFile();
                UpdateHelper.getInstance().downApk(scanForActivity(), versionBean);
                ApkDownLoadingDialog.this.dismiss();
            }
        });
        binding.btnInstall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the file UpdateHelper stored in its success callback. The dialog stays
                // open, so install can be tried again.
                FileDownLoader.installApk(scanForActivity(), UpdateHelper.getInstance().installFile);
            }
        });
        // Start in the downloading layout; UpdateHelper sets this mode again right after show.
        setMode(Mode.Downloading);
    }

    private Mode mode = Mode.Downloading;
    private VersionBean versionBean;


    /**
     * Each mode sets the visibility of the shared views again, because the dialog moves between
     * modes and old visibility would otherwise stay. For forced updates the hide button and the
     * close icon are not offered, so the user cannot leave the dialog.
     */
    public void setMode(Mode mode) {
        this.mode = mode;
        boolean isForceUpdate = versionBean.isForceUpdate();
        switch (mode) {
            case Downloading:
                binding.tvTitle.setText(getContext().getString(R.string.update_downloading,""));
                binding.tvHint.setVisibility(View.GONE);
                binding.progressBar.setVisibility(View.VISIBLE);
                binding.btnHide.setVisibility(isForceUpdate ? View.GONE : View.VISIBLE);
                binding.btnFailRetry.setVisibility(View.GONE);
                binding.llComplete.setVisibility(View.GONE);
                // INVISIBLE rather than GONE keeps the icon's space, so the layout does not shift
                // when a later mode shows it.
                binding.ivClose.setVisibility(View.INVISIBLE);
                break;
            case DownloadFail:
                binding.tvTitle.setText(R.string.update_download_fail);
                binding.tvHint.setVisibility(View.GONE);
                binding.progressBar.setVisibility(View.GONE);
                binding.btnFailRetry.setVisibility(View.VISIBLE);
                binding.btnHide.setVisibility(View.GONE);
                binding.llComplete.setVisibility(View.GONE);
                binding.ivClose.setVisibility(isForceUpdate ? View.INVISIBLE : View.VISIBLE);
                break;
            case DownloadSuccess:
                binding.tvTitle.setText(R.string.update_download_success);
                binding.tvHint.setVisibility(View.VISIBLE);
                binding.progressBar.setVisibility(View.GONE);
                binding.btnFailRetry.setVisibility(View.GONE);
                binding.btnHide.setVisibility(View.GONE);
                binding.llComplete.setVisibility(View.VISIBLE);
                binding.btnRetry.setVisibility(View.VISIBLE);
                binding.btnInstall.setVisibility(View.VISIBLE);
                binding.ivClose.setVisibility(isForceUpdate ? View.INVISIBLE : View.VISIBLE);
                break;
        }
    }

    /**
     * The bar always moves, but the title shows the percentage only while downloading, so a late
     * progress post cannot overwrite a failure or success title. For example, 37 becomes "37%"
     * inside the update_downloading text.
     */
    public void setProgress(int progress) {
        binding.progressBar.setProgress(progress);
        if (mode == Mode.Downloading) {
            binding.tvTitle.setText(getContext().getString(R.string.update_downloading,progress + "%"));
        }
    }

    public enum Mode {
        Downloading,
        DownloadFail,
        DownloadSuccess
    }
}
