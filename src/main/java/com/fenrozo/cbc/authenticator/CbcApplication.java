/*
 * Sets up app-wide services when the process starts and offers on-demand Zendesk messaging.
 * onCreate initialises preferences, stores the device id and installed version name, applies the
 * language, then starts dynamic hosts, Zendesk, the ObjectBox store and Bugly crash reporting.
 * showZendeskMessaging and initZendesk share the isZendeskInit flag, so messaging opens directly
 * once setup has succeeded and otherwise triggers setup first.
 */
package com.fenrozo.cbc.authenticator;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.fenrozo.cbc.authenticator.db.ObjectBox;
import com.fenrozo.common.base.BaseApplication;
import com.fenrozo.common.helper.host.DynamicHost;
import com.fenrozo.common.helper.host.HostUtil;
import com.fenrozo.common.storage.JPrefence;
import com.fenrozo.common.util.LanguageUtil;
import com.fenrozo.common.util.UdidUtil;
import com.tencent.bugly.crashreport.CrashReport;

import zendesk.android.Zendesk;
import zendesk.messaging.android.DefaultMessagingFactory;

public class CbcApplication extends BaseApplication {
    /**
     * Becomes true only in Zendesk's success callback and returns to false on failure, so a failed
     * setup is attempted again on the next call.
     */
    public boolean isZendeskInit = false;
    static final String zendeskChannelKey = "eyJzZXR0aW5nc191cmwiOiJodHRwczovL2h5cGVycGF5Y2VudGVyLnplbmRlc2suY29tL21vYmlsZV9zZGtfYXBpL3NldHRpbmdzLzAxSkdINDBRMTY1S0RGWjlESE1NWUVKRFpULmpzb24ifQ==";


    @Override
    public void onCreate() {
        super.onCreate();
        // Must come before the KEY_VERSION write below, which goes through the same JPrefence
        // instance.
        JPrefence.getInstance().init(this);

        UdidUtil.saveUdid(this);
        PackageManager manager = this.getApplicationContext().getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            JPrefence.getInstance().setProperty("KEY_VERSION", info.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        LanguageUtil.setLanguage(this);
        DynamicHost.getInstance().init(this);
        // A null context means initialise only, without opening the messaging screen.
        initZendesk(null);
        ObjectBox.init(this);
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true);


    }

    @Override
    public HostUtil.RELEASE_TYPE getEnvironment() {
        HostUtil.RELEASE_TYPE releaseType;
        try {
            // With ENV "FORMAL" this yields RELEASE_TYPE.FORMAL; a name with no matching constant
            // throws and falls back to FORMAL below.
            releaseType = HostUtil.RELEASE_TYPE.valueOf(BuildConfig.ENV);
        } catch (Exception e) {
            e.printStackTrace();
            releaseType = HostUtil.RELEASE_TYPE.FORMAL;
        }
        return releaseType;
    }

    public void initZendesk(Context context) {
        if (isZendeskInit) {
            return;
        }
        // Setup is asynchronous: the flag changes only when a callback runs, and a non-null
        // context gets messaging opened only after success.
        Zendesk.initialize(instance, zendeskChannelKey, result -> {
            isZendeskInit = true;
            if (context != null) {
                Zendesk.getInstance().getMessaging().showMessaging(context);
            }
            Log.i("IntegrationApplication", "Initialization successful");
        }, error -> {
            isZendeskInit = false;
            Log.e("IntegrationApplication", "Messaging failed to initialize", error);
        }, new DefaultMessagingFactory());
    }

    public void showZendeskMessaging(Context context){
        if(isZendeskInit){
            Zendesk.getInstance().getMessaging().showMessaging(context);
        }else {
            // Passing the context on lets the success callback open messaging, so the user's
            // request is honoured once setup finishes.
            initZendesk(context);
        }
    }

    @Override
    public boolean isGooglePlay() {
        return true;

    }
}
