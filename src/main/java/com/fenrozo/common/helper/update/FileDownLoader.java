/*
 * Downloads a file over HTTP with OkHttp, resuming from the length of any file already on disk,
 * and installs a downloaded APK. downFile reads the existing length into the shared startsPoint,
 * asks the server for the rest, and hands the response to a FileCallBack. The callback's
 * parseNetworkResponse writes the bytes and reports progress, success or failure on the main
 * thread. installApk uses a PackageInstaller session on Android 11 and later, whose result arrives
 * in InstallBroadcastReceiver; otherwise, or if the session throws IOException, it uses an
 * installer intent.
 */
package com.fenrozo.common.helper.update;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageInstaller;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 文件下载
 */
public class FileDownLoader {
    /**
     * Request code the activity receives back when the unknown-sources settings screen closes.
     */
    public static final int REQUEST_INSTALL_PERMISSION = 33001;
    /**
     * Format pattern for the APK name; the version fills the placeholder, so "2.1.0" gives
     * "CipherKey_2.1.0.apk".
     */
    public static String fileName = "CipherKey_" + "%1$s" + ".apk";
    /**
     * Byte offset the download resumes from. downFile sets it, and parseNetworkResponse reads it
     * and may reset it on the network thread.
     */
    static long startsPoint;

    public static void downFile(String url, final FileCallBack callBack) {
        // The offset is reset first, then taken from any file already present.
        startsPoint = 0;
        final File file = new File(callBack.destFileDir);
        if (!file.exists()) {
            file.mkdirs();
        }
        File f = new File(file, callBack.destFileName);
        // An existing file's length is the number of bytes already downloaded.
        if (f.exists()) {
            startsPoint = f.length(); //获取断点
        }
        // The Range header asks for bytes from startsPoint to the end. Identity encoding keeps the
        // body uncompressed, so its length and offsets match the bytes on disk.
        Request request = new Request.Builder()
                .url(url)
                .header("RANGE", "bytes=" + startsPoint + "-")//断点续传要用到的，指示下载的区间
                .header("Accept-Encoding", "identity")
                .build();
        OkHttpClient client = new OkHttpClient();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                // OkHttp calls back on its own thread, so failures are moved to the main looper,
                // where callbacks can touch views.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onFailure(call, e);
                    }
                });
            }

            @Override
            public void onResponse(final Call call, final Response response) throws IOException {
                // An IOException from parsing, including a non-success status, is reported the
                // same way as a network failure.
                try {
                    callBack.parseNetworkResponse(response);
                } catch (final IOException e) {
                    e.printStackTrace();
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onFailure(call, e);
                        }
                    });
                }
            }
        });
    }

    /**
     * On Android 11 and later a PackageInstaller session is tried first. If opening or writing the
     * session throws IOException, the intent route is used instead.
     */
    public static void installApk(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            //获取android 11后
            try {
                installApk11(scanForActivity(context), file);
            } catch (IOException e) {
                e.printStackTrace();
                installApk10(context, file);
            }
        } else {
            installApk10(context, file);
        }
    }

    /**
     * 安装APK
     */
    public static void installApk10(Context context, File file) {
        // 检查是否获取安装权限
        if (context.getPackageManager().canRequestPackageInstalls()) {
            // With permission to install unknown apps, the file is offered through FileProvider
            // under the authority packageName + ".fileProvider", with read access granted to the
            // installer activity.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri uri;
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            context.startActivity(intent);
        } else {
            //没有授权，启动授权界面
            Uri packageURI = Uri.parse("package:" + context.getPackageName());
            // Without that permission, the settings screen for this package is opened. If an
            // Activity can be found, it starts the screen for a result with
            // REQUEST_INSTALL_PERMISSION; otherwise the plain context starts it.
            Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
            final Activity activity1 = scanForActivity(context);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (activity1 == null) {
                context.startActivity(intent);
            } else {
                activity1.startActivityForResult(intent, REQUEST_INSTALL_PERMISSION);
            }
        }
    }


    /**
     * Creates a full install session for this app's own package, streams the APK into it in 64 KiB
     * chunks, syncs, and commits. The outcome arrives later as a broadcast, not from this method.
     */
    private static void installApk11(Context context, File file) throws IOException {
        PackageInstaller pi = context.getPackageManager().getPackageInstaller();
        PackageInstaller.SessionParams sp = new PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL);
        sp.setAppPackageName(context.getPackageName());
        sp.setInstallLocation(PackageInfo.INSTALL_LOCATION_INTERNAL_ONLY);
        int sessionId = pi.createSession(sp);

        // Reference to our current 'installation session'
        PackageInstaller.Session session = pi.openSession(sessionId);
        String packageName = context.getPackageName();

        // An output stream where apk packet's bits are pushed to
        try (OutputStream out = session.openWrite(packageName, 0, -1);
             InputStream is = new FileInputStream(file)) {

            byte[] buffer = new byte[64 * 1024];
            int c;
            while ((c = is.read(buffer)) != -1) {
                out.write(buffer, 0, c);
            }

            // fsync persists the written bytes before the session is committed.
            session.fsync(out);
        }

        // Note that this PendingIntent is called after installation is completed,
        // not necessarily after success. The installer adds the status to it, so it stays
        // mutable, and it names this app, so no other app can take it.
        Intent intent = new Intent(InstallBroadcastReceiver.PACKAGE_INSTALLED_ACTION);
        intent.setPackage(packageName);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_MUTABLE);
        // commit hands the session to the system, which fires the IntentSender with the status
        // when installation ends.
        session.commit(pendingIntent.getIntentSender());
    }

    /**
     * Walks the chain of ContextWrapper base contexts until it reaches an Activity. Returns null
     * for null input, or when the chain ends at a non-Activity context such as the application.
     */
    public static Activity scanForActivity(Context cont) {
        if (cont == null)
            return null;
        else if (cont instanceof Activity)
            return (Activity) cont;
        else if (cont instanceof ContextWrapper)
            return scanForActivity(((ContextWrapper) cont).getBaseContext());

        return null;
    }

    /**
     * Holds where the downloaded file goes and turns a response into file writes plus main-thread
     * callbacks; subclasses supply onSuccess, onFailure and inProgress.
     */
    public static abstract class FileCallBack {
        private String destFileDir;//目标文件存储的文件夹路径
        private String destFileName;//目标文件存储的文件名

        public FileCallBack(String destFileDir, String destFileName) {
            this.destFileDir = destFileDir;
            this.destFileName = destFileName;
        }

        /**
         * diff is the progress step between inProgress calls, as a fraction; 0.05 reports about
         * every 5%.
         */
        public FileCallBack(String destFileDir, String destFileName, float diff) {
            this.destFileDir = destFileDir;
            this.destFileName = destFileName;
            this.progressDiff = diff;
        }

        /**
         * 成功后的回调
         */
        public abstract void onSuccess(File file);

        /**
         * 失败后回调的方法
         */
        public abstract void onFailure(Call call, IOException e);

        /**
         * 进度更新
         */
        public abstract void inProgress(float progress, long total);

        /**
         * The default step of 0.01 reports about once per percent. lastProgress is kept, so a
         * second parse with the same callback starts counting from the last reported step.
         */
        private float progressDiff = 0.01f;
        private float lastProgress = 0;
        /**
         * Callbacks are posted to the main thread because parsing runs on an OkHttp thread.
         */
        private Handler handler = new Handler(Looper.getMainLooper());

        public void parseNetworkResponse(Response response) throws IOException {
            InputStream is = null;
            byte[] buf = new byte[64 * 1024];
            int len = 0;
            try {
                // A non-success status becomes an IOException, which downFile turns into
                // onFailure.
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code());
                }
                is = response.body().byteStream();
                // contentLength is -1 when the server gives no length, which turns off the
                // progress reports below.
                final long total = response.body().contentLength();
                //创建文件
                File file = new File(destFileDir);
                if (!file.exists()) {
                    file.mkdirs();
                }
                File newFile = new File(file, destFileName);

                // When the bytes already on disk equal the reported body length, success is posted
                // at once and nothing is written.
                if (startsPoint == total) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            onSuccess(newFile);
                        }
                    });

                    return;
                }

                // A status other than 206 means the whole file is being sent, so writing restarts
                // at 0, and setLength(0) then truncates the old file.
                if (response.code() != 206) {
                    startsPoint = 0;//服务器未按区间返回，从头写
                }
                RandomAccessFile temp = new RandomAccessFile(newFile, "rw");
                // Truncating to startsPoint drops anything past the resume offset before
                // appending.
                temp.setLength(startsPoint);
                temp.seek(startsPoint);//跳过已经下载的字节

                long sum = 0;

                sum += startsPoint;
                // lastCount is the number of whole steps already reported; a progress post is made
                // only when it grows.
                float diff = lastProgress / progressDiff;
                int lastCount = (int) diff;

                while ((len = is.read(buf)) != -1) {

                    sum += len;
                    temp.write(buf, 0, len);
                    // Progress is measured against startsPoint + total. With a 206 reply, total is
                    // the remaining length: with 400,000 bytes on disk and 600,000 remaining,
                    // 100,000 more bytes give 500,000 / 1,000,000 = 0.5, which is step 50 at the
                    // default 0.01.
                    final float count = sum * 1.0f / (startsPoint + total);
                    diff = count / progressDiff;

                    // With an unknown length (-1), progress reports are skipped; success is still
                    // posted at the end of the stream.
                    if (total != -1 && (int) diff > lastCount) {
                        lastCount = (int) diff;
                        lastProgress = count;
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                inProgress(count, total + startsPoint);
                            }
                        });
                    }
                }

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        onSuccess(newFile);
                    }
                });


            } finally {
                //关闭资源
                try {
                    // Closes the body and the stream, ignoring close errors so they cannot replace
                    // an earlier exception.
                    response.body().close();
                    if (is != null) {
                        is.close();
                    }
                } catch (IOException e) {
                }
            }

        }
    }
}
