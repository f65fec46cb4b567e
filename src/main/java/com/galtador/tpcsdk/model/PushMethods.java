package com.galtador.tpcsdk.model;

/**
 * One way a token requestor accepts a pushed card: its platform and the handler it is pushed to.
 */
public class PushMethods {
    private String platformType;
    private String pushHandler;

    public String getPlatformType() {
        return platformType;
    }

    public void setPlatformType(String platformType) {
        this.platformType = platformType;
    }

    public String getPushHandler() {
        return pushHandler;
    }

    public void setPushHandler(String pushHandler) {
        this.pushHandler = pushHandler;
    }
}
