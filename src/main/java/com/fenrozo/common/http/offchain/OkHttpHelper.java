/*
 * Builds and sends POST requests to the app's card API through OkHttp, plus plain JSON posts and
 * resumable downloads. A caller starts with post(), which prefixes the host and API path and
 * returns a ParamStep. The caller adds headers, params, files and UI hooks, and ends with
 * callback(). That step encrypts the params into one "encrypted_content" field and picks a client
 * by timeout and file presence. async() then hands the call to the OkCallback, whose results are
 * posted to the main thread.
 */
package com.fenrozo.common.http.offchain;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fenrozo.common.constant.Constant;
import com.fenrozo.common.ecdsa.AES256;
import com.fenrozo.common.helper.host.HostUtil;
import com.fenrozo.common.http.offchain.callback.DownloadCallback;
import com.fenrozo.common.http.offchain.callback.OkCallback;
import com.fenrozo.common.http.offchain.extend.UiExtend;
import com.fenrozo.common.http.offchain.interceptor.LoggingInterceptor;
import com.fenrozo.common.http.offchain.progress.ProgressRequestBody;
import com.fenrozo.common.http.offchain.progress.ProgressRequestListener;
import com.fenrozo.common.storage.JPrefence;
import com.fenrozo.common.util.UdidUtil;
import com.fenrozo.common.util.log.LogUtils;

import java.io.File;
import java.io.IOException;
import java.net.FileNameMap;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * @p：okhttp 封装
 */
public class OkHttpHelper {
    /**
     * Lazily created shared instances with 30-second read and write timeouts; volatile so the
     * double-checked locking in getInstance publishes a fully built object.
     */
    private static volatile OkHttpHelper mInstance;
    /**
     * Shared instance for uploads, built with zero read and write timeouts, which OkHttp treats as
     * no limit.
     */
    private static volatile OkHttpHelper mFileInstance;
    private OkHttpClient mOkHttpClient;
    private Handler handler;

    public static final MediaType FORM_CONTENT_TYPE = MediaType.parse("application/x-www-form-urlencoded; charset=utf-8");


    private OkHttpHelper(long write, long read) {
        mOkHttpClient = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(read, TimeUnit.SECONDS)
                .writeTimeout(write, TimeUnit.SECONDS)
                .addInterceptor(new HttpLoggingInterceptor())
                .build();
    }

    private LoggingInterceptor getHttpLoggingInterceptor() {

        LoggingInterceptor httpInterceptor = new LoggingInterceptor(new LoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                LogUtils.i(message);
            }
        });
        httpInterceptor.setLevel(LoggingInterceptor.Level.NONE);

        return httpInterceptor;
    }

    public static OkHttpHelper getInstance() {
        if (mInstance == null) {
            synchronized (OkHttpHelper.class) {
                if (mInstance == null) {
                    // Both getters lock on OkHttpHelper.class, so creating one instance briefly
                    // blocks creating the other.
                    mInstance = new OkHttpHelper(30, 30);
                }
            }
        }
        return mInstance;
    }

    public static OkHttpHelper getFileInstance() {
        if (mFileInstance == null) {
            synchronized (OkHttpHelper.class) {
                if (mFileInstance == null) {
                    mFileInstance = new OkHttpHelper(0, 0);
                }
            }
        }
        return mFileInstance;
    }

    /**
     * A null host falls through to the default host from HostUtil.
     */
    public static ParamStep post(String url) {
        return post(null, url);
    }

    /**
     * Example: host empty and url "/user/info" give HostUtil.getHostUrl() +
     * "/openapi/card/app/user/info"; callers pass the path with its leading slash.
     */
    public static ParamStep post(String host, String url) {
        if (TextUtils.isEmpty(host)) {
            host = HostUtil.getHostUrl();
        }
        url = host + "/openapi/card/app" + url;
        return new ParamStep(url);
    }

    /**
     * Posts a JSON body asynchronously.
     */
    public Call postStreamAsync(String url, String json, OkCallback callback) {

        // Unlike ParamStep requests, this body is sent as given, with no encryption, no
        // lang/device headers and no udid.
        return async(buildStreamRequest(url, json), callback);
    }

    public Call downloadAsync(String url, long seek, DownloadCallback callback) {

        // Example: seek 1024 sends "bytes=1024-", asking for everything from byte 1024 to the end;
        // where the bytes land in the file is decided by the callback's own seek, not by this
        // argument.
        Request request = new Request.Builder()
                .url(url)
                .addHeader("Range", "bytes=" + seek + "-")
                .build();

        // newBuilder() derives a client that shares this helper's connection pool and interceptors
        // but allows 30-minute reads and writes for large files.
        Call call = mOkHttpClient.newBuilder().connectTimeout(30, TimeUnit.SECONDS).writeTimeout(30, TimeUnit.MINUTES)
                .readTimeout(30, TimeUnit.MINUTES)
                .addNetworkInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Response originalResponse = chain.proceed(chain.request());
                        Response.Builder newBuilder = originalResponse.newBuilder();
                        return newBuilder.build();
                    }
                })
                .build().newCall(request);
        // The download skips async(), so onStart() is not called and setCall() is never made;
        // cancel() on the callback therefore has no call to cancel.
        call.enqueue(callback);
        return call;

    }

    private Call async(Request request, OkCallback callback) {
        // The handler is bound to the main looper, so every result the callback posts through it
        // runs on the UI thread.
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        callback.setHandler(handler);
        // onStart runs synchronously on the caller's thread before the request is queued, so UI
        // hooks show progress first.
        callback.onStart();
        Call call = mOkHttpClient.newCall(request);
        // The call is stored before enqueue so cancel() on the callback can reach it as soon as
        // the request is in flight.
        callback.setCall(call);
        call.enqueue(callback);
        return call;
    }

    private Response sync(Request request) throws IOException {
        // Blocks the calling thread; the caller owns the returned Response and must close it.
        return mOkHttpClient.newCall(request).execute();
    }


    private Request buildStreamRequest(String url, String json) {
        MediaType mtj = MediaType.parse("application/json");
        RequestBody body = RequestBody.create(mtj, json);
        Request.Builder requestBuilder = new Request.Builder().url(url);
        requestBuilder.post(body);
        return requestBuilder.build();
    }


    public static class ParamStep {

        private Builder builder;

        public ParamStep(String url) {
            builder = new Builder();
            builder.url = url;
        }

        /**
         * Passing values other than -1 for both makes call() build a new client just for this
         * request; 0 means no limit.
         */
        public ParamStep timeout(int writeTimeOut, int readTimeOut) {
            builder.writeTimeOut = writeTimeOut;
            builder.readTimeOut = readTimeOut;
            return this;
        }


        /**
         * A repeated key replaces the earlier value; "lang" and "device" are overwritten later by
         * buildRequest.
         */
        public ParamStep addHeader(String key, String value) {
            if (builder.headers == null) {
                builder.headers = new HashMap<>();
            }
            builder.headers.put(key, value);

            return this;
        }

        /**
         * Values with the same key overwrite each other; a caller-supplied "udid" is replaced in
         * buildRequest.
         */
        public ParamStep addParam(String key, String value) {
            if (builder.params == null) {
                builder.params = new HashMap<>();
            }
            builder.params.put(key, value);
            return this;
        }

        /**
         * @API to set param
         */
        public ParamStep addParams(Map<String, String> params) {
            // A null map is ignored, but the params map is still created.
            if (builder.params == null) {
                builder.params = new HashMap<>();
            }
            if (params != null)
                builder.params.putAll(params);
            return this;
        }

        /**
         * Files under the same key accumulate, and each becomes its own multipart part with that
         * field name.
         */
        public ParamStep addFile(String key, File f) {
            if (builder.files == null) {
                builder.files = new HashMap<>();
            }
            List<File> files = builder.files.get(key);
            if (files == null) {
                files = new ArrayList<>();
            }
            files.add(f);
            builder.files.put(key, files);
            return this;
        }

        public ParamStep addFiles(String key, List<File> f) {
            if (builder.files == null) {
                builder.files = new HashMap<>();
            }
            List<File> files = builder.files.get(key);
            if (files == null) {
                files = new ArrayList<>();
            }
            files.addAll(f);
            builder.files.put(key, files);
            return this;
        }


        /**
         * Hooks collected here are copied into the callback when callback() is called, after any
         * hooks the callback already holds.
         */
        public ParamStep addUIExpand(UiExtend ui) {
            if (ui != null) {
                builder.uiExpandList.add(ui);
            }
            return this;
        }

        /**
         * Terminal step: the request is built and sent here, so the callback must be non-null and
         * all other steps must come first.
         */
        public Call callback(OkCallback callback) {

            callback.addUIExpandList(builder.uiExpandList);
            builder.callback = callback;

            return call();
        }

        /**
         * Only used when files are present, because only the multipart body is wrapped for
         * progress.
         */
        public ParamStep progress(ProgressRequestListener listener) {
            builder.progressRequestListener = listener;
            return this;
        }

        private Call call() {
            Request request = buildRequest();

            OkHttpHelper okHttpHelper;
            // Example: timeout(60, 60) gets a dedicated client; with the default -1 pair, a
            // request carrying files uses the no-timeout file instance and others use the
            // 30-second shared one.
            if (builder.writeTimeOut != -1 && builder.readTimeOut != -1) {
                okHttpHelper = new OkHttpHelper(builder.writeTimeOut, builder.readTimeOut);
            } else {
                if (builder.files != null && !builder.files.isEmpty()) {
                    okHttpHelper = OkHttpHelper.getFileInstance();
                } else {
                    okHttpHelper = OkHttpHelper.getInstance();
                }
            }
            return okHttpHelper.async(request, builder.callback);
        }


        private Request buildRequest() {
            RequestBody requestBody;
            if (builder.headers == null) {
                builder.headers = new HashMap<>();
            }
            // These two headers are forced on every request and win over caller values for the
            // same keys.
            builder.headers.put("lang", JPrefence.getInstance().getProperty(Constant.KEY_LANG));

            builder.headers.put("device", "Android");
            if (builder.params == null) {
                builder.params = new HashMap<>();
            }
            // udid is added to the params before encryption, so the server receives it inside
            // encrypted_content.
            builder.params.put("udid", UdidUtil.getOldUDID());
            if (builder.files != null && !builder.files.isEmpty()) {
                MultipartBody.Builder multipartBody = new MultipartBody.Builder();
                multipartBody.setType(MultipartBody.FORM);

                Set<String> keySet = builder.files.keySet();

                // Each file's content type is guessed from its name, so a file without a known
                // extension is sent as application/octet-stream.
                for (String k : keySet) {
                    List<File> fs = builder.files.get(k);
                    if (fs != null) {
                        for (File f : fs) {
                            String filename = f.getName();
                            String mimetype = guessMimeType(filename);
                            RequestBody fileBody = RequestBody.create(MediaType.parse(mimetype), f);
                            multipartBody.addFormDataPart(k, filename, fileBody);
                        }
                    }
                }

                // All params travel as one AES-encrypted JSON string in a form field next to the
                // file parts.
                multipartBody.addFormDataPart("encrypted_content", AES256.AES256Encode(JSON.toJSONString(builder.params)));
                if (builder.progressRequestListener == null) {
                    requestBody = multipartBody.build();
                } else {
                    // Wrapping reports upload progress to the listener while the multipart body is
                    // written.
                    ProgressRequestBody progressRequestBody = new
                            ProgressRequestBody(multipartBody.build(), builder.progressRequestListener);

                    requestBody = progressRequestBody;
                }

            } else {
                // Without files the body is a JSON object holding only the encrypted params
                // string.
                JSONObject object = new JSONObject();
                object.put("encrypted_content", AES256.AES256Encode(JSON.toJSONString(builder.params)));
                MediaType JSON
                        = MediaType.parse("application/json");
                requestBody = RequestBody.create(JSON, object.toJSONString());

            }

            Request.Builder requestBuilder = new Request.Builder().url(builder.url);
            Set<String> headerKeySet = builder.headers.keySet();

            // addHeader keeps duplicates, but the map already holds one value per key.
            for (String k : headerKeySet) {
                requestBuilder.addHeader(k, builder.headers.get(k));
            }

            requestBuilder.post(requestBody);
            Request request = requestBuilder.build();
            return request;
        }

        private String guessMimeType(String filename) {
            // Uses the platform's file name map; any name it does not recognize falls back to
            // application/octet-stream.
            FileNameMap fileNameMap = URLConnection.getFileNameMap();
            String contentTypeFor = fileNameMap.getContentTypeFor(filename);
            if (contentTypeFor == null) {
                contentTypeFor = "application/octet-stream";
            }
            return contentTypeFor;
        }
    }

    /**
     * Mutable request description filled by ParamStep and read once in buildRequest and call().
     */
    private static class Builder {
        private String method;
        private String url;
        private Map<String, String> headers;
        private FormBody.Builder builder;
        private Map<String, String> params;
        private ProgressRequestListener progressRequestListener;
        private Map<String, List<File>> files;
        private OkCallback callback;
        /**
         * -1 is the marker for "use a shared client"; both must be set for a dedicated client.
         */
        private int writeTimeOut = -1, readTimeOut = -1;
        /**
         * Created up front so addUIExpand can add without a null check.
         */
        private List<UiExtend> uiExpandList = new ArrayList<>();
    }
}
