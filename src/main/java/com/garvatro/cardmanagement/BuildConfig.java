package com.garvatro.cardmanagement;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.garvatro.cardmanagement";
  public static final String BUILD_TYPE = "release";
  public static final String APP_VERSION = "0.0.1";
  public static final String PRODUCT_NAME = "issuing-android-sdk";
  public static final Boolean DEFAULT_LOGCAT_MONITORING_ENABLED = Boolean.TRUE;
}
