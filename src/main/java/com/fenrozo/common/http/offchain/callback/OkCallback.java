/*
 * Receives OkHttp responses for the card API and turns them into typed results or error codes on
 * the main thread. onResponse reads the body, checks for HTTP 200, decrypts the "data" field, and
 * for code "00000" parses it into T, found by reflection from the subclass's generic superclass.
 * Every outcome is posted through a Handler and fanned out to the registered UiExtend hooks.
 * OkHttpHelper sets the handler and call before enqueueing, which is what makes cancel() work.
 */
package com.fenrozo.common.http.offchain.callback;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fenrozo.common.R;
import com.fenrozo.common.base.BaseApplication;
import com.fenrozo.common.ecdsa.AES256;
import com.fenrozo.common.http.offchain.exception.ApiException;
import com.fenrozo.common.http.offchain.exception.HttpException;
import com.fenrozo.common.http.offchain.extend.UiExtend;
import com.fenrozo.common.util.log.DLog;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public abstract class OkCallback<T> implements Callback {

    private final String TAG = "OkCallback";
    private Handler handler;
    protected Call call;

    /**
     * Local error codes passed to UiExtend.onFailure; API errors pass the server's own code
     * instead.
     */
    public static final String ERROR_DATA = "data_error";
    public static final String ERROR_REQUEST_FAIL = "request_fail";
    public static final String ERROR_API = "api_error";
    public static final String ERROR_TIMEOUT = "timeout";


    protected List<UiExtend> uiExpandList = new ArrayList<>();

    public OkCallback<T> addUIExpand(UiExtend uIExpand) {
        if (uIExpand != null) {
            uiExpandList.add(uIExpand);
        }
        return this;
    }


    /**
     * Hooks run in insertion order; only NullPointerException is swallowed here.
     */
    public void onStart() {
        for (int i = 0; i < uiExpandList.size(); i++) {
            try {
                uiExpandList.get(i).onStart();
            } catch (NullPointerException e) {

            }
        }
    }

    /**
     * Any exception from a hook is swallowed, so one failing hook does not stop the rest.
     */
    public void onError(String errorCode, String message, Exception e) {
        for (int i = 0; i < uiExpandList.size(); i++) {
            try {
                uiExpandList.get(i).onFailure(errorCode, message, e);
            } catch (Exception exception) {

            }
        }
    }

    public static String getMessageFromException(Exception e) {
        if (e instanceof HttpException) {
            return BaseApplication.getInstance().getString(R.string.network_error);
        } else {
            return BaseApplication.getInstance().getString(R.string.network_error);
        }
    }

    public abstract void onSuccess(String message, T data);


    /**
     * Unlike onStart and onError, exceptions from hooks here propagate.
     */
    public void onCancel() {

        for (int i = 0; i < uiExpandList.size(); i++) {
            uiExpandList.get(i).onCancel();
        }
    }

    /**
     * Called by OkHttp on a worker thread; the work is posted so every hook runs on the handler's
     * thread.
     */
    @Override
    public void onFailure(Call call, final IOException e) {
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                try {
                    //如果是超时
                    if (e instanceof SocketTimeoutException) {
                        // Timeouts are checked first and reported with their own code and message.
                        onError(ERROR_TIMEOUT, BaseApplication.getInstance().getString(R.string.http_timeout), e);
                    }
                    //判断客户是否取消请求
                    else if ("Canceled".equals(e.getMessage())) {
                        // Only an exception whose message is exactly "Canceled" counts as a
                        // cancellation; any other IOException is treated as a network failure.
                        onCancel();
                    }
                    //其他请求异常
                    else {
                        e.printStackTrace();
                        onError(ERROR_REQUEST_FAIL, BaseApplication.getInstance().getString(R.string.network_error), e);
                    }
                } catch (Exception e) {

                }
            }
        });
    }


    /**
     * Runs on a worker thread; string() reads the whole body and closes it, so the body cannot be
     * read again.
     */
    @Override
    public void onResponse(Call call, Response httpResponse) throws IOException {
        DLog.i(TAG, call.request().url().toString());
        String body = null;
        try {
            body = httpResponse.body().string();
            DLog.i(TAG, body);
        } catch (IOException e) {
            e.printStackTrace();
            this.onFailure(call, e);
            return;
        }
        // Only exactly 200 passes; other success statuses such as 204 are reported as
        // request_fail.
        if (httpResponse.code() != 200) {
            getHandler().post(new Runnable() {
                @Override
                public void run() {
                    onError(ERROR_REQUEST_FAIL, BaseApplication.getInstance().getString(R.string.network_error), null);
                }
            });
            return;
        }
        try {

            // The body must be a JSON object with "code", "msg" and encrypted "data"; a parse or
            // decrypt failure falls to the catch below as data_error.
            JSONObject response = JSON.parseObject(body);
            final String code = response.getString("code");
            final String message = response.getString("msg");
            final String data = AES256.AES256Decode(response.containsKey("data") ? response.getString("data") : "");
            DLog.i(TAG, data + "");
            if ("00000".equals(code)) {
                //parse data
                final T t = json2Obj(data);
                // Parsing happens on the worker thread; onSuccess runs before the hooks' onSuccess
                // on the main thread.
                getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        onSuccess(message, t);
                        for (UiExtend uiExpand : uiExpandList) {
                            uiExpand.onSuccess();
                        }
                    }
                });
            } else {
                // A blank server message is replaced by the local API error string; the decrypted
                // data is carried in the ApiException.
                final String errorMessage = TextUtils.isEmpty(message) ? BaseApplication.getInstance().getString(R.string.http_api_error) : message;
                getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        onError(code, errorMessage, new ApiException(data));
                    }
                });

            }
        } catch (final Exception e) {
            // Catches failures from parsing, decryption and json2Obj alike.
            e.printStackTrace();
            getHandler().post(new Runnable() {
                @Override
                public void run() {
                    onError(ERROR_DATA, BaseApplication.getInstance().getString(R.string.http_api_error), e);
                }
            });
        }
    }


    /**
     * Set by OkHttpHelper.async before enqueue; cancel() does nothing until then.
     */
    public void setCall(Call call) {
        this.call = call;
    }

    /**
     * OkHttpHelper overrides any earlier handler with its shared main-looper handler.
     */
    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * Falls back to a main-looper handler, so posted callbacks run on the UI thread either way.
     */
    public Handler getHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    /**
     * Cancelling triggers onFailure with the "Canceled" message, which routes to onCancel.
     */
    public void cancel() {
        if (call != null && !call.isCanceled()) {
            call.cancel();
        }
    }

    /**
     * When T cannot be resolved the type is Object, so the data comes back as a generic fastjson
     * value rather than a typed object.
     */
    private T json2Obj(String data) {
        Type type = getType();
        return JSON.parseObject(data, type);
    }

    private Type getType() {
        return getSuperclassTypeParameter(getClass());
    }

    /**
     * 通过反射, 获得定义Class时声明的父类的范型参数的类型. 如public BookManager extends GenricManager<Book>
     *
     * @param clazz The class to introspect
     * @return the first generic declaration, or Object.class if cannot be determined
     * 如无法找到, 返回Object.class.
     */
    protected Type getSuperclassTypeParameter(Class<?> clazz) {
        // Only the direct superclass is inspected: new OkCallback<User>(){} yields User, but a
        // class extending a subclass that already fixed the type sees a non-parameterized
        // superclass and gets Object.class.
        Type superclass = clazz.getGenericSuperclass();
        if (superclass instanceof ParameterizedType) {
            ParameterizedType parameterized = (ParameterizedType) superclass;
            return parameterized.getActualTypeArguments()[0];
        }
        return Object.class;
    }

    /**
     * Builds a parameterized type for fastjson, e.g. rawType List.class with actualType User.class
     * describes List<User>; the null owner marks a top-level type.
     */
    protected Type generateType(final Type rawType, final Type actualType) {
        return new ParameterizedType() {
            @Override
            public Type[] getActualTypeArguments() {
                return new Type[]{actualType};
            }

            @Override
            public Type getRawType() {
                return rawType;
            }

            @Override
            public Type getOwnerType() {
                return null;
            }
        };
    }

    /**
     * Appends after the hooks already on this callback; ParamStep.callback uses this to merge its
     * hooks in.
     */
    public void addUIExpandList(List<UiExtend> uiExpandList) {
        if (uiExpandList != null) {
            this.uiExpandList.addAll(uiExpandList);
        }
    }


}
