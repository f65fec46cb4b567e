/*
 * Holds three endpoints: the OSS address that serves the backup list, the off-chain HTTP base URL
 * and the off-chain WebSocket URL. It also builds per-environment defaults. DynamicHost saves
 * instances in JPrefence by environment and rewrites the HTTP URL when a backup passes its check.
 */
package com.fenrozo.common.helper.host;

public class HyperpayHost {
    /**
     * oss地址
     */
    private String oss;
    /**
     * 链下连接地址
     */
    private String offChainHttp;
    /**
     * 链下Ws链接
     */
    private String offChainWs;

    /**
     * The DEV and TEST defaults hold identical values, and their OSS address is a bare host rather
     * than a JSON path.
     */
    public static HyperpayHost getDefaultDevHost() {
        HyperpayHost host = new HyperpayHost();

        host.setOss("https://oss.example");
        host.setOffChainHttp("http://api-dev.example");
        host.setOffChainWs("wss://ws.example");

        return host;
    }

    public static HyperpayHost getDefaultTestHost() {
        HyperpayHost host = new HyperpayHost();
        host.setOss("https://oss.example");
        host.setOffChainHttp("http://api-dev.example");
        host.setOffChainWs("wss://ws.example");
        return host;
    }

    public static HyperpayHost getDefaultPreReleaseHost() {
        HyperpayHost host = new HyperpayHost();
        host.setOss("https://oss.example/domain/pre_env.json");
        host.setOffChainHttp("https://api.example");
        host.setOffChainWs("wss://ws.example");
        return host;
    }

    public static HyperpayHost getDefaultFormalHost() {
        HyperpayHost host = new HyperpayHost();
        host.setOss("https://oss.example/domain/pro_env.json");
        host.setOffChainHttp("https://api.example");
        host.setOffChainWs("wss://ws.example");
        return host;
    }

    public String getOss() {
        return oss;
    }

    public void setOss(String oss) {
        this.oss = oss;
    }

    /**
     * Read by HostUtil.getHostUrl, and used by checkOffChainHttp as the prefix that a failed URL
     * has to start with.
     */
    public String getOffChainHttp() {
        return offChainHttp;
    }

    public void setOffChainHttp(String offChainHttp) {
        this.offChainHttp = offChainHttp;
    }

    public String getOffChainWs() {
        return offChainWs;
    }

    public void setOffChainWs(String offChainWs) {
        this.offChainWs = offChainWs;
    }
}
