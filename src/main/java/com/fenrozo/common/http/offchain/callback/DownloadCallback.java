/*
 * Streams a download response into a file on OkHttp's background thread, either overwriting it or
 * resuming at an offset. Progress is reported on that same thread, while completion and errors are
 * posted to the handler from OkCallback. It is meant to be passed to OkHttpHelper.downloadAsync
 * with a matching seek.
 */
package com.fenrozo.common.http.offchain.callback;

import com.fenrozo.common.R;
import com.fenrozo.common.base.BaseApplication;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

import okhttp3.Call;
import okhttp3.Response;

public abstract class DownloadCallback extends OkCallback {

    private String saveDir;
    //文件名称
    private String fileName;
    //载断点续传
    private long seek = -1;


    public DownloadCallback(String saveDir) {
        this.saveDir = saveDir;
    }

    public DownloadCallback(String fileName, String saveDir) {
        this.fileName = fileName;
        this.saveDir = saveDir;
    }

    /**
     * seek greater than zero resumes writing at that byte offset; the default -1 or 0 overwrites
     * the file.
     */
    public DownloadCallback(String fileName, String saveDir, long seek) {
        this.fileName = fileName;
        this.saveDir = saveDir;
        this.seek = seek;
    }

    /**
     * Runs on an OkHttp worker thread; the file name falls back to the last URL segment, e.g.
     * ".../files/app.apk" gives "app.apk".
     */
    @Override
    public void onResponse(Call call, Response response) throws IOException {

        if (fileName == null) {
            fileName = getFileName(response.request().url().url().toString());
        }

        // Any non-2xx status closes the body and reports request_fail instead of writing anything.
        if (!response.isSuccessful()) {
            response.body().close();
            getHandler().post(new Runnable() {
                @Override
                public void run() {
                    onError(ERROR_REQUEST_FAIL, BaseApplication.getInstance().getString(R.string.network_error), null);
                }
            });
            return;
        }


        InputStream inputStream = null;
        // Data is copied in chunks of up to 2048 bytes.
        byte[] buf = new byte[2048];
        int len = 0;
        RandomAccessFile randomAccessFile = null;
        try {
            inputStream = response.body().byteStream();
            final File file = new File(saveDir, fileName);
            // "rw" does not truncate an existing file, so it is emptied when not resuming.
            randomAccessFile = new RandomAccessFile(file, "rw");

            if (this.seek > 0) {
                randomAccessFile.seek(seek);
            } else {
                randomAccessFile.setLength(0);
            }
            long current = 0;
            // onWriteProgress is called on the worker thread, not posted, so subclasses must
            // switch threads before touching views; current counts only this response's bytes, and
            // total is -1 when the length is unknown.
            while ((len = inputStream.read(buf)) != -1) {
                randomAccessFile.write(buf, 0, len);
                current += len;
                onWriteProgress(current, response.body().contentLength());
            }

            //完成后的成功回调
            getHandler().post(new Runnable() {
                @Override
                public void run() {
                    onComplete(file.getAbsolutePath());
                }
            });

        } catch (final Throwable e) {
            // Errors go to onFailure wrapped in a new IOException, whose message is the cause's
            // toString, so even a cancellation ends up reported as request_fail rather than
            // onCancel.
            getHandler().post(new Runnable() {
                @Override
                public void run() {
                    e.printStackTrace();
                    onFailure(call, new IOException(e));
                }
            });
        } finally {
            // Both streams are closed on every path; close errors are ignored.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {

                }
            }
            if (randomAccessFile != null) {
                try {
                    randomAccessFile.close();
                } catch (IOException e) {

                }
            }
        }
    }

    /**
     * A path without "/" is returned whole, and any query string stays in the name.
     */
    private String getFileName(String path) {
        int separatorIndex = path.lastIndexOf("/");
        return (separatorIndex < 0) ? path : path.substring(separatorIndex + 1, path.length());
    }


    public abstract void onComplete(String path);

    public abstract void onWriteProgress(long current, long total);


}
