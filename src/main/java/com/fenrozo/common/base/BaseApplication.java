package com.fenrozo.common.base;

import android.app.Application;

import com.fenrozo.common.BuildConfig;
import com.fenrozo.common.helper.host.HostUtil;

/**
 * Application base of the apps built on the common module. It only publishes itself and its
 * environment: preferences, language and hosts are set up by the subclass after super.onCreate.
 */
public class BaseApplication extends Application {
    /**
     * Set in onCreate, so it is null until the application has been created.
     */
    public static BaseApplication instance;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // RSACipher switches on it, so it must hold a value before any request is built.
        HostUtil.releaseType = getEnvironment();
    }

    /**
     * The server environment; an app picks it from its own build settings.
     */
    public HostUtil.RELEASE_TYPE getEnvironment() {
        return HostUtil.RELEASE_TYPE.valueOf(BuildConfig.ENV);
    }

    /**
     * True when the app is distributed through the store, which then handles updates.
     */
    public boolean isGooglePlay() {
        return false;
    }
}
