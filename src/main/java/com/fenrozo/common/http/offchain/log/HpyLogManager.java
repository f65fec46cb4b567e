/*
 * Queues request error logs in the ObjectBox store and drives their upload through a pluggable
 * HpyLogHandler. saveLog asks the handler for a LogInfo, stores it as JSON with status "0" and
 * triggers uploadAll; uploadAll claims up to 50 pending rows through prepareData and hands them to
 * the handler. Status works as a small state machine: "0" pending, "1" claimed, with AppLogHandler
 * deleting rows on success or resetting them to "0" on failure. Nothing is saved or sent until
 * setLogHandler has been called.
 */
package com.fenrozo.common.http.offchain.log;

import com.alibaba.fastjson.JSON;
import com.fenrozo.common.db.BaseObjectBox;
import com.fenrozo.common.http.offchain.error.RequestErrorLog;
import com.fenrozo.common.http.offchain.error.RequestErrorLog_;
import com.fenrozo.common.util.log.DLog;

import io.objectbox.query.Query;

import java.util.List;

import okhttp3.Call;

public class HpyLogManager {

    /**
     * volatile so that the double-checked locking in getInstance does not publish a partly built
     * instance to another thread.
     */
    private volatile static HpyLogManager singleton = null;

    private HpyLogManager() {

    }

    public static HpyLogManager getInstance() {
        if (null == singleton) {
            synchronized (HpyLogManager.class) {
                if (null == singleton) {
                    singleton = new HpyLogManager();
                }
            }
        }
        return singleton;
    }

    private HpyLogHandler logHandler;

    public void setLogHandler(HpyLogHandler logHandler) {
        this.logHandler = logHandler;
    }

    /**
     * @param type 错误type
     * @param code 错误码
     * @param msg  错误信息
     */
    public void saveLog(final Type type, final Call call, final int code, final String msg) {
        //不应该记录日志的事件
        if (logHandler == null) {
            return;
        }
        saveLog(type, logHandler.createLog(type, call, code, msg));
    }

    /**
     * A log whose JSON exceeds 10000 characters is dropped, not truncated; the type column gets
     * the enum's string, e.g. "onChain_code".
     */
    private void saveLog(Type type, LogInfo logInfo) {
        if (logInfo == null) {
            return;
        }
        RequestErrorLog errlog = new RequestErrorLog();
        errlog.type = type.getType();
        errlog.json = JSON.toJSONString(logInfo);
        //太长不存
        if (errlog.json.length() > 10000) {
            return;
        }
        errlog.status = "0";
        BaseObjectBox.get().boxFor(RequestErrorLog.class).put(errlog);
        DLog.e("日志上传:saveLog:" + errlog.json);

        uploadAll();
    }

    public void uploadAll() {
        DLog.e("日志上传:uploadAll");
        //不应该上传的时机
        if (logHandler == null) {
            return;
        }
        List<RequestErrorLog> list = prepareData();
        if(list != null && !list.isEmpty()) {
            logHandler.upload(list);
        }
    }

    /**
     * synchronized so concurrent callers do not claim the same rows: each caller fetches up to 50
     * rows at status "0" and flips them to "1" before the lock is released. Returns null if the
     * query throws and an empty list when nothing is pending.
     */
    public synchronized List<RequestErrorLog> prepareData() {
        List<RequestErrorLog> list = null;
        try {
            Query<RequestErrorLog> query = BaseObjectBox.get().boxFor(RequestErrorLog.class)
                    .query(RequestErrorLog_.status.equal("0"))
                    .build();
            list = query.find(0, 50);
            query.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (list != null) {
                for (RequestErrorLog requestErrorLog : list) {
                    try {
                        requestErrorLog.status = "1";
                        BaseObjectBox.get().boxFor(RequestErrorLog.class).put(requestErrorLog);
                    } catch (Exception e) {
                    }
                }
        }
        return list;
    }

    public interface HpyLogHandler {
        /***
         * 创建一个log
         */
        LogInfo createLog(Type type, Call call, int code, String msg);

        /***
         * 上传已有log
         */
        void upload(List<RequestErrorLog> list);
    }

    public enum Type {
        //offchain
        offChain("offChain"),
        //onchain http异常
        onChain("onChain"),
        //onchain code
        onChain_code("onChain_code");
        private String type;

        Type(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }

        /**
         * Changes the string held by the shared enum constant, so every later getType call and
         * stored log uses the new value.
         */
        public void setType(String type) {
            this.type = type;
        }
    }
}
