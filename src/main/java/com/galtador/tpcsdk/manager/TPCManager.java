package com.galtador.tpcsdk.manager;

import android.text.TextUtils;

import com.galtador.tpcsdk.manager.exception.TPCSDKException;
import com.galtador.tpcsdk.manager.exception.TPCSDKExceptionType;
import com.galtador.tpcsdk.provisioning.TSHProxy;

import util.digitization.TokenServiceProxy;
import util.network.HttpClientFactory;

/**
 * Holds the TPC SDK's configuration (the token service URL and the issuer it speaks for) and
 * hands out the proxy to that service.
 */
public final class TPCManager {

    /**
     * The token service URL and the issuer ID sent with every request.
     */
    public static final class Config {
        private final String url;
        private final String issuerId;

        Config(String url, String issuerId) {
            this.url = url;
            this.issuerId = issuerId;
        }

        public String getUrl() {
            return url;
        }

        public String getIssuerId() {
            return issuerId;
        }
    }

    private static final TPCManager INSTANCE = new TPCManager();

    private Config config = new Config(null, null);
    private TSHProxy tshProxy;

    private TPCManager() {
    }

    public static TPCManager getInstance() {
        return INSTANCE;
    }

    /**
     * Sets the token service URL and the issuer ID; a new URL gets a new proxy.
     */
    public synchronized void configure(String url, String issuerId) {
        if (!TextUtils.equals(url, config.getUrl())) {
            tshProxy = null;
        }
        config = new Config(url, issuerId);
    }

    public synchronized Config getConfig() {
        return config;
    }

    /**
     * @throws TPCSDKException TPC_SERVER_MISSING_PARAM while no token service URL is configured
     */
    public synchronized TSHProxy getTSHProxy() throws TPCSDKException {
        if (TextUtils.isEmpty(config.getUrl())) {
            throw new TPCSDKException(TPCSDKExceptionType.TPC_SERVER_MISSING_PARAM);
        }
        if (tshProxy == null) {
            tshProxy = new TokenServiceProxy(HttpClientFactory.create(config.getUrl()));
        }
        return tshProxy;
    }
}
