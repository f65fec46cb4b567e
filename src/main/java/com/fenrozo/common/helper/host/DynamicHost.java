/*
 * Keeps the app's server endpoints for the current environment and moves the off-chain HTTP base
 * URL to a working backup when needed. init picks an environment default, restores any saved
 * HyperpayHost from JPrefence, then fetches the backup list from the OSS address. getBackupHost
 * turns that list into backupHost and calls checkOffChainHttp, which passes the candidate URLs to
 * checkHttp. checkHttp requests check.html on each candidate at once, adopts and saves any that
 * answers 200 with body "1", and uses tokenMap with handleCheckResult to track whether a round for
 * a type is still running. init must run before the other instance methods, because they read
 * application and host.
 */
package com.fenrozo.common.helper.host;

import android.app.Application;

import androidx.collection.ArraySet;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.fenrozo.common.base.BaseApplication;
import com.fenrozo.common.ecdsa.AES256;
import com.fenrozo.common.storage.JPrefence;
import com.fenrozo.common.util.NetworkUtils;
import com.fenrozo.common.util.log.DLog;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 动态域名
 */
public class DynamicHost {
    /**
     * Prefix of the JPrefence key; the enum name is appended, so FORMAL is stored under
     * DynamicHost_host_FORMAL.
     */
    public static final String KEY_HOST = "DynamicHost_host_";

    /**
     * Volatile with the double-checked lock in getInstance, so only one instance is created and
     * other threads see it fully built.
     */
    private static volatile DynamicHost singleton;
    private Application application;
    // 线上域名
    private HyperpayHost host;
    //备份域名集合
    private BackupHost backupHost;

    /**
     * The only check type handled here; it is both the tokenMap key and the value matched in
     * getBackupHost's switch.
     */
    private final int TYPE_OFFCHAIN_HTTP = 0;

    private OkHttpClient okHttpClient;

    //保存token对每一种的域名
    private ConcurrentHashMap<Integer, Long> tokenMap = new ConcurrentHashMap<>();

    private DynamicHost() {
    }

    public static DynamicHost getInstance() {
        if (singleton == null) {
            synchronized (DynamicHost.class) {
                if (singleton == null) {
                    singleton = new DynamicHost();
                }
            }
        }
        return singleton;
    }

    public void init(Application application) {
        this.application = application;
        HostUtil.RELEASE_TYPE type = BaseApplication.instance.getEnvironment();
        HyperpayHost defaultHost = null;
        switch (type) {
            case DEV:
                defaultHost = HyperpayHost.getDefaultDevHost();
                break;
            case TEST:
                defaultHost = HyperpayHost.getDefaultTestHost();
                break;
            case PRE_RELEASE:
                defaultHost = HyperpayHost.getDefaultPreReleaseHost();
                break;
            default:
                defaultHost = HyperpayHost.getDefaultFormalHost();
                break;
        }
        // initHost must run before the branch below because it is what sets isFirst. On a first
        // run the off-chain check is requested outright with choiceIsBest true; otherwise
        // getBackupHost adds that check only when the saved URL is missing from the backup list.
        host = initHost(defaultHost, type);
        if (isFirst) {
            getBackupHost(true, TYPE_OFFCHAIN_HTTP);
        } else {
            getBackupHost(false);
        }
    }

    /**
     * Set only by initHost when no usable saved host exists, and never reset.
     */
    private boolean isFirst = false;

    /**
     * Returns the saved host for this environment, or stores and returns the default when nothing
     * is saved or the saved entry has no OSS address.
     */
    private HyperpayHost initHost(HyperpayHost defaultHost, HostUtil.RELEASE_TYPE type) {
        HyperpayHost host = JPrefence.getInstance().getObject(KEY_HOST + type.toString(), HyperpayHost.class);
        if (host == null || host.getOss() == null) {
            isFirst = true;
            JPrefence.getInstance().setObject(KEY_HOST + type.toString(), defaultHost);
            return defaultHost;
        }
        return host;
    }

    public HyperpayHost getHost() {
        return host;
    }

    /**
     * Returns early when offline, when a round for this type is still pending in tokenMap, or when
     * checkOldHost, a failed request URL, does not start with the current off-chain URL; a failure
     * on a host that was already replaced is an example. With no backup list yet it fetches one,
     * and that callback calls back here. If choiceIsBest is true, a null default is passed, so the
     * current URL is probed too; if false, the current URL is counted as done without a request.
     */
    public void checkOffChainHttp(boolean choiceIsBest, String checkOldHost) {
        DLog.e("动态域名:checkOffChainHttp--->" + checkOldHost);
        if (!NetworkUtils.isNetworkConnected(application)) {
            return;
        }
        if (backupHost == null) {
            getBackupHost(choiceIsBest, TYPE_OFFCHAIN_HTTP);
            return;
        }
        if (tokenMap.containsKey(TYPE_OFFCHAIN_HTTP)) {
            return;
        }
        if (checkOldHost != null && !checkOldHost.startsWith(host.getOffChainHttp())) {
            return;
        }

        if (backupHost.getOffchain() != null) {
            checkHttp(backupHost.getOffchain().getHttp(), choiceIsBest ? null : host.getOffChainHttp(), TYPE_OFFCHAIN_HTTP);
        }
    }

    /**
     * Set through setDisable. While it is true, responses still count toward ending a round but
     * never switch the host.
     */
    private boolean isDisable = false;

    private void checkHttp(List<String> list, String defaultHost, int type) {
        if (list == null) {
            return;
        }
        DLog.e("动态域名:checkHttp--->" + list.toString());
        DLog.e("动态域名:checkHttp--->" + defaultHost);
        DLog.e("动态域名:checkHttp--->" + type);
        // The timestamp identifies this round. A later round overwrites it, so callbacks from the
        // old round can no longer end it or log its outcome.
        long token = System.currentTimeMillis();
        tokenMap.put(type, token);
        DLog.e("动态域名" + type + "验证开始:" + token);
        // One flag per candidate, flipped as each finishes; with three URLs the list starts
        // false,false,false and the round ends when the third flips.
        List<Boolean> results = new ArrayList<>();
        for (String success : list) {
            results.add(false);
        }
        for (int i = 0; i < list.size(); i++) {
            String url = list.get(i);
            int finalI = i;

            // The URL already in use is marked finished without sending a request.
            if (url.equals(defaultHost)) {
                if (handleCheckResult(results, finalI, type, token)) {
                    DLog.e("动态域名" + type + "验证结束:" + token + "，全部失败:");
                }
                continue;
            }
            // check.html is appended directly, so each candidate has to end with a slash already.
            Request request = new Request.Builder()
                    .url(url + "check.html")
                    .get()
                    .build();
            Call call = getOkHttpClient().newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    DLog.e("动态域名:验证地址--->" + call.request().url().toString());
                    DLog.e("动态域名:验证结果--->" + e.getMessage());
                    if (handleCheckResult(results, finalI, type, token)) {
                        DLog.e("动态域名" + type + "验证结束:" + token + "，全部失败:");
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // A disabled response marks its slot and returns without evaluating the result.
                    if (isDisable) {
                        response.close();
                        handleCheckResult(results, finalI, type, token);
                        return;
                    }
                    DLog.e("动态域名:验证地址--->" + call.request().url().toString());
                    String check = null;
                    try {
                        check = response.body().string();
                    } catch (Exception e) {
                    }
                    DLog.e("动态域名:验证结果--->" + check);
                    // Only a 200 whose body is exactly 1 passes. Every passing response sets host,
                    // even after the token is cleared, so with several passing hosts the last one
                    // to answer is kept.
                    if (response.code() == 200 && "1".equals(check)) {
                        // Clearing the token on the first pass makes the later handleCheckResult
                        // calls return false, so no all-failed log follows.
                        if (tokenMap.get(type) != null && token == tokenMap.get(type)) {
                            tokenMap.remove(type);
                            DLog.e("动态域名" + type + "验证结束:" + token + "，成功:" + url);
                        }
                        if (type == TYPE_OFFCHAIN_HTTP) {
                            Map<String, String> maps = new HashMap<>();
                            maps.put("type", "offchian");
                            MobclickAgent.onEvent(BaseApplication.instance, "yumingqiehuan", maps);
                            host.setOffChainHttp(url);
                        }
                        // 根据环境存在本地
                        JPrefence.getInstance().setObject(KEY_HOST + BaseApplication.instance.getEnvironment().toString(), host);
                    }

                    if (handleCheckResult(results, finalI, type, token)) {
                        DLog.e("动态域名" + type + "验证结束:" + token + "，没有200:");
                    }
                }
            });
        }
    }

    /**
     * Synchronized because callbacks run on OkHttp threads and share the results list. Returns
     * true only to the call that flips the last flag while its token is still current, and removes
     * that token so a new round can start. If a success or a newer round has already removed or
     * replaced the token, it returns false.
     */
    private synchronized boolean handleCheckResult(List<Boolean> results, int index, int type, long token) {
        results.set(index, true);
        if (!results.contains(false)) {
            if (tokenMap.get(type) != null && token == tokenMap.get(type)) {
                tokenMap.remove(type);
                return true;
            }
        }
        return false;
    }

    /**
     * Stops the backup list from being fetched twice at once; both callbacks clear it.
     */
    private boolean isBackupQuerying = false;

    /**
     * Fetches the encoded list from host.getOss(), runs it through AES256.AES256Decode and parses
     * it into BackupHost. The checks list names the types to verify. The off-chain check is also
     * added when the current off-chain URL is not in the backup list. The isFirst parameter
     * reaches checkOffChainHttp as choiceIsBest.
     */
    private void getBackupHost(boolean isFirst, int... checks) {
        if (isBackupQuerying) {
            return;
        }
        isBackupQuerying = true;
        DLog.e("动态域名getBackupHost");
        Request request = new Request.Builder()
                .url(host.getOss())
                .get()
                .build();
        Call call = getOkHttpClient().newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure leaves backupHost as it was.
                isBackupQuerying = false;
                DLog.e("动态域名，获取备用地址失败");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A non-200 reply keeps any earlier backupHost, while a decode or parse error
                // clears it.
                if (response.code() == 200) {
                    try {
                        String data = response.body().string();
                        backupHost = JSON.parseObject(AES256.AES256Decode(data), BackupHost.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                        backupHost = null;
                    }
                }
                response.close();
                DLog.d("动态域名集合", new Gson().toJson(backupHost));
                if (backupHost == null) {
                    backupHost = null;
                    DLog.e("动态域名，获取备用地址解析失败");
                } else {
                    // A set, so a type that is both requested and added by the mismatch test runs
                    // only once.
                    Set<Integer> checksSet = new ArraySet<>();
                    if (checks != null) {
                        for (int type : checks) {
                            checksSet.add(type);
                        }
                    }
                    if (backupHost.getOffchain() != null && backupHost.getOffchain().getHttp() != null &&
                            !backupHost.getOffchain().getHttp().contains(host.getOffChainHttp()) &&
                            !checksSet.contains(TYPE_OFFCHAIN_HTTP)) {
                        checksSet.add(TYPE_OFFCHAIN_HTTP);
                    }
                    for (Integer check : checksSet) {
                        switch (check) {
                            case TYPE_OFFCHAIN_HTTP:
                                // backupHost is set now, so this call goes on to checkHttp instead
                                // of fetching again, unless the device is offline or a round is
                                // pending.
                                checkOffChainHttp(isFirst, null);
                                break;
                        }
                    }
                }
                isBackupQuerying = false;
            }
        });
    }

    /**
     * Created on first use and shared by all checks. Five-second timeouts and no retry make an
     * unreachable candidate fail fast.
     */
    public OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient.Builder()
                    .writeTimeout(5, TimeUnit.SECONDS)
                    .connectTimeout(5, TimeUnit.SECONDS)
                    .readTimeout(5, TimeUnit.SECONDS)
                    .retryOnConnectionFailure(false)
                    .build();
        }
        return okHttpClient;
    }

    /**
     * Builds a TLS socket factory around TrustAllCerts; returns null if the context cannot be
     * created or initialised.
     */
    public static SSLSocketFactory createSSLSocketFactory() {
        SSLSocketFactory ssfFactory = null;

        try {
            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null, new TrustManager[]{new TrustAllCerts()}, new SecureRandom());
            ssfFactory = sc.getSocketFactory();
        } catch (Exception e) {
        }

        return ssfFactory;
    }

    public void setDisable(boolean disable) {
        isDisable = disable;
    }

    /**
     * Passes every check to the platform's default X509 trust manager, found by
     * defaultTrustManager. If there is none, both checks throw CertificateException and no issuers
     * are reported.
     */
    public static class TrustAllCerts implements X509TrustManager {
        private final X509TrustManager delegate = defaultTrustManager();

        private static X509TrustManager defaultTrustManager() {
            try {
                TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                tmf.init((KeyStore) null);
                for (TrustManager tm : tmf.getTrustManagers()) {
                    if (tm instanceof X509TrustManager) {
                        return (X509TrustManager) tm;
                    }
                }
            } catch (GeneralSecurityException e) {
            }
            return null;
        }

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            if (delegate == null) {
                throw new CertificateException("No default trust manager available");
            }
            delegate.checkClientTrusted(chain, authType);
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            if (delegate == null) {
                throw new CertificateException("No default trust manager available");
            }
            delegate.checkServerTrusted(chain, authType);
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return delegate == null ? new X509Certificate[0] : delegate.getAcceptedIssuers();
        }
    }

    /**
     * Passes hostname checks to HttpsURLConnection's default verifier.
     */
    public static class TrustAllHostnameVerifier implements HostnameVerifier {
        @Override
        public boolean verify(String hostname, SSLSession session) {
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }
    }
}
