/*
 * One error-log record carried as a plain bean of eight text fields. fastjson reads and writes it
 * through the getter and setter pairs, which gives the form in which it is stored and uploaded.
 */
package com.fenrozo.common.http.offchain.log;

/**
 * One error log entry; stored and uploaded as its fastjson text.
 */
public class LogInfo {
    /**
     * fastjson reaches these private fields only through the accessors below, so the JSON key for
     * each field comes from its getter's name.
     */
    private String udid;
    private String userId;
    private String type;
    private String version;
    private String deviceModel;
    private String deviceVersion;
    private String errorCode;
    private String errorMsg;

    public String getUdid() {
        return udid;
    }

    public void setUdid(String udid) {
        this.udid = udid;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public String getDeviceVersion() {
        return deviceVersion;
    }

    public void setDeviceVersion(String deviceVersion) {
        this.deviceVersion = deviceVersion;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
