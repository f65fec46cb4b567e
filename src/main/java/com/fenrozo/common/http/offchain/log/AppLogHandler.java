/*
 * Supplies the app side of error logging for HpyLogManager: it builds LogInfo records with device,
 * user, version and error details, and uploads batches of stored RequestErrorLog rows. upload
 * posts the rows' JSON as one array. From the HTTP callback it either deletes the rows from the
 * ObjectBox store and asks the manager to drain the next batch, or puts them back at status "0" so
 * a later uploadAll picks them up again. The upload host comes from the config JSON cached in
 * preferences.
 */
package com.fenrozo.common.http.offchain.log;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.fenrozo.common.base.BaseApplication;
import com.fenrozo.common.bean.Config;
import com.fenrozo.common.constant.Constant;
import com.fenrozo.common.db.BaseObjectBox;
import com.fenrozo.common.helper.UserInfo;
import com.fenrozo.common.http.offchain.OkHttpHelper;
import com.fenrozo.common.http.offchain.callback.OkCallback;
import com.fenrozo.common.http.offchain.error.RequestErrorLog;
import com.fenrozo.common.storage.JPrefence;
import com.fenrozo.common.util.StringUtil;
import com.fenrozo.common.util.UdidUtil;
import com.fenrozo.common.util.log.DLog;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

public class AppLogHandler implements HpyLogManager.HpyLogHandler {

    public static final String API_UPLOAD = "/site/error_log";

    /**
     * Reads the config cached under "GET_CONFIG" in JPrefence and parses it with Gson; returns
     * null when nothing is stored or parsing throws.
     */
    public Config getConfig1() {
        String json = JPrefence.getInstance().getProperty("GET_CONFIG");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        Config config;
        try {
            Gson gson = new Gson();
            config = gson.fromJson(json, Config.class);
        } catch (Exception e) {
            config = null;
        }
        return config;
    }
    @Override
    public void upload(final List<RequestErrorLog> list) {
        JSONArray array = new JSONArray();
        // Rows whose json is not a valid JSON object are left out of the request, but they stay in
        // list and the callbacks handle them with the rest.
        for (RequestErrorLog requestErrorLog : list) {
            if (JSONObject.isValidObject(requestErrorLog.json)) {
                array.add(JSONObject.parse(requestErrorLog.json));
            }
        }
        HashMap<String, String> params = new HashMap<>();
        String json = array.toJSONString();
        params.put("data", json);
        DLog.e("日志上传:upload:" + json);
        // domain stays null unless the cached config carries a non-empty app_error_log_url; the
        // value is passed to OkHttpHelper.post as is.
        Config config = getConfig1();
        String domain = null;
        if (config != null) {
            if (config != null && !TextUtils.isEmpty(config.app_error_log_url)) {
                domain = config.app_error_log_url;
            }
        }
        OkHttpHelper.post(domain, API_UPLOAD)
                .addParams(params)
                .callback(new OkCallback() {
                    @Override
                    public void onSuccess(String jsonStr, Object backData) {
                        // The batch was accepted, so each row is removed from the store; a failed
                        // remove is ignored and leaves that row as it was.
                        for (RequestErrorLog requestErrorLog : list) {
                            try {
                                BaseObjectBox.get().boxFor(RequestErrorLog.class).remove(requestErrorLog);
                            } catch (Exception e) {
                            }
                        }
                        //可能还有日志,继续主动检查一次
                        HpyLogManager.getInstance().uploadAll();
                        DLog.e("日志上传:upload:成功");
                    }
                    @Override
                    public void onError(String method, String errorCode, Exception otherE) {
                        super.onError(method, errorCode, otherE);
                        // Setting status back to "0" returns the rows to the pending pool that
                        // prepareData queries, so the batch is retried on the next saveLog or
                        // uploadAll.
                        for (RequestErrorLog requestErrorLog : list) {
                            try {
                                requestErrorLog.status = "0";
                                BaseObjectBox.get().boxFor(RequestErrorLog.class).put(requestErrorLog);
                            } catch (Exception e) {
                            }
                        }
                        DLog.e("日志上传:upload:失败");
                    }
                })
                .request();

    }


    /**
     * Builds the common fields through the private createLog and adds the code as a decimal
     * string, e.g. 500 becomes "500"; call is not read.
     */
    @Override
    public LogInfo createLog(HpyLogManager.Type type, Call call, int code, String msg) {
        LogInfo info = createLog(type);
        info.setErrorCode(code+"");
        info.setErrorMsg(msg);
        return info;
    }






    /**
     * User id is set only when a user is found for the stored id and a non-blank token exists, so
     * logged-out sessions report no user. Type becomes "1" for offChain and "2" for both onChain
     * variants; a NameNotFoundException leaves version unset.
     */
    private LogInfo createLog(HpyLogManager.Type type) {
        LogInfo log = new LogInfo();
        //设备id
        log.setUdid(UdidUtil.getOldUDID());
        //用户id
        UserInfo userInfo = UserInfo.getUser(JPrefence.getInstance().getProperty(Constant.KEY_USER_ID));
        String token = JPrefence.getInstance().getProperty(Constant.KEY_TOKEN);
        if(userInfo!=null && StringUtil.isNotBlank(token)) {
            log.setUserId(userInfo.user_id);
        }
        //type
        switch (type) {
            case offChain:
                log.setType("1");
                break;
            case onChain:
            case onChain_code:
                log.setType("2");
                break;
        }
        //版本信息
        try {
            PackageManager manager = BaseApplication.getInstance().getPackageManager();
            PackageInfo info = manager.getPackageInfo(BaseApplication.getInstance().getPackageName(), 0);
            log.setVersion(info.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        //设备型号
        log.setDeviceModel(Build.MODEL);
        //设备操作系统
        log.setDeviceVersion("Android_" + Build.VERSION.RELEASE);

        return log;
    }

    /**
     * Cuts a URL at its first '?', e.g. "/api/list?page=2" becomes "/api/list"; null or empty
     * input is returned unchanged.
     */
    private String trimQuery(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        int index = url.indexOf("?");
        if (index >= 0) {
            return url.substring(0, index);
        }
        return url;
    }
}
