package com.fenrozo.common.helper.host;

import java.util.List;

/**
 * The backup host list fetched from HyperpayHost.oss, as JSON:
 * {"offchain":{"http":["https://h1/","https://h2/"]}}. Each candidate ends with "/", because
 * DynamicHost appends "check.html" to it.
 */
public class BackupHost {
    private Offchain offchain;

    public Offchain getOffchain() {
        return offchain;
    }

    public void setOffchain(Offchain offchain) {
        this.offchain = offchain;
    }

    public static class Offchain {
        private List<String> http;

        public List<String> getHttp() {
            return http;
        }

        public void setHttp(List<String> http) {
            this.http = http;
        }
    }
}
