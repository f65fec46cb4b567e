/*
 * Gives the current off-chain HTTP base URL from the DynamicHost singleton and lists the release
 * environments.
 */
package com.fenrozo.common.helper.host;

public class HostUtil {
    public static RELEASE_TYPE releaseType;

    public static String getHostUrl() {
        return DynamicHost.getInstance().getHost().getOffChainHttp();
    }

    public enum RELEASE_TYPE {
        DEV,
        FORMAL,
        TEST,

        PRE_RELEASE
    }
}
