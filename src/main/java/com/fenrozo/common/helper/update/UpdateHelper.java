/*
 * Coordinates updates through one shared instance. showUpdateDialog limits prompts to once per
 * version per day, unless tips are requested or the update is forced. update chooses between a
 * store link and a download. downApk shows ApkDownLoadingDialog and starts FileDownLoader with a
 * callback that moves the dialog through its modes and installs on success. The file fields record
 * the download target and the finished file, so retries can delete them before downloading again.
 */
package com.fenrozo.common.helper.update;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.fenrozo.common.base.BaseApplication;
import com.fenrozo.common.storage.JPrefence;
import com.fenrozo.common.util.FileUtil;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.Call;

/**
 * 升级处理类
 */
public class UpdateHelper {

    private static UpdateHelper instance;

    /**
     * Double-checked locking creates the instance once; later calls return it without locking.
     */
    public static UpdateHelper getInstance() {
        if (instance == null) {
            synchronized (UpdateHelper.class) {
                if (instance == null) {
                    instance = new UpdateHelper();
                }
            }
        }

        return instance;
    }

    /**
     * installFile is set when a download succeeds, and the install button and the broadcast
     * fallback use it. lastFile is the download target, set before each download starts.
     */
    public File installFile = null;
    public File lastFile = null;

    /**
     * Deletes both files when they exist, so the next download finds no partial file and starts
     * from byte 0.
     */
    public void clearFile() {
        if (installFile != null) {
            if (installFile.exists()) {
                try {
                    installFile.delete();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        if (lastFile != null) {
            if (lastFile.exists()) {
                try {
                    lastFile.delete();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void showUpdateDialog(Context context, VersionBean versionBean, boolean showTips) {

        // The token joins the version and today's date in yyyyMMdd form, so it changes each day
        // and with each new version.
        String token = versionBean.version + "_" + new SimpleDateFormat("yyyyMMdd").format(new Date());

        //非当前版本输出提示。若大于设定的当前版本或大于设定的强制更新版本则必须更新。
        if (!showTips && !versionBean.isForceUpdate()) {
            String KEY_TOKEN = JPrefence.getInstance().getProperty("KEY_UPDATE_TOKEN");
            if (KEY_TOKEN != null && KEY_TOKEN.equals(token)) {
                //今天已经弹过窗
                return;
            }
        }
        // The token is stored every time the dialog is shown, so a later non-forced check on the
        // same day returns early.
        JPrefence.getInstance().setProperty("KEY_UPDATE_TOKEN", token);
        UpdateDialog dialog = new UpdateDialog(context, versionBean);
        dialog.show();
    }

    public void update(Context context,VersionBean versionBean) {
        // Store builds skip the download: they write "0" to KEY_IS_FORCE, then open the URL from
        // the bean in a viewer.
        if (BaseApplication.getInstance().isGooglePlay()) {
            JPrefence.getInstance().setProperty("KEY_IS_FORCE", "0");
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(versionBean.iosOfficialSignaturePackageUrl));
            context.startActivity(intent);
        } else {
            downApk(context, versionBean);
        }
    }

    private ApkDownLoadingDialog mProgressDialog;

    /**
     * A null bean does nothing. Each call creates a new progress dialog and replaces
     * mProgressDialog; the callbacks read that field, so they update whichever dialog was opened
     * last.
     */
    public void downApk(Context context, VersionBean versionBean) {

        if (versionBean == null) {
            return;
        }

        mProgressDialog = new ApkDownLoadingDialog(context, versionBean);
        // show runs onCreate, which creates the binding that setMode and setProgress need.
        mProgressDialog.show();

        mProgressDialog.setMode(ApkDownLoadingDialog.Mode.Downloading);
        mProgressDialog.setProgress(0);

        lastFile = new File(FileUtil.getInstance().getDownloadPath(), String.format(FileDownLoader.fileName, versionBean.version));


        FileDownLoader.FileCallBack callBack = new FileDownLoader.FileCallBack(FileUtil.getInstance().getDownloadPath(), String.format(FileDownLoader.fileName, versionBean.version)) {
            @Override
            public void onSuccess(final File file) {
                //成功，可以开始安装
                mProgressDialog.setMode(ApkDownLoadingDialog.Mode.DownloadSuccess);
                installFile = file;
                // Install starts right away, and the dialog's install button can repeat it.
                FileDownLoader.installApk(context, file);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                mProgressDialog.setMode(ApkDownLoadingDialog.Mode.DownloadFail);
            }

            /**
             * @param progress :当前进度
             * @param total    :总共进度
             */
            @Override
            public void inProgress(final float progress, long total) {
                // Converts the fraction to a percentage; 0.375 becomes 37 after truncation.
                int currentProgress = (int) (progress * 100);
                mProgressDialog.setProgress(currentProgress);
            }
        };

        FileDownLoader.downFile(versionBean.packageDownloadUrl, callBack);
    }
}
