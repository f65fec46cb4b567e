package com.garvatro.oob;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String LIBRARY_PACKAGE_NAME = "com.garvatro.oob";
  public static final String BUILD_TYPE = "release";
  public static final String API_URL_PRODUCTION = "https://api.issuer.example/issuing/";
  public static final String API_URL_SANDBOX = "https://api.sandbox.issuer.example/issuing/";
  public static final Boolean DEFAULT_LOGCAT_MONITORING_ENABLED = false;
  public static final String LOGGING_PRODUCT_IDENTIFIER = "com.garvatro.oob-mobile-sdk";
  public static final String PRODUCT_NAME = "oob-android-sdk";
  public static final String PRODUCT_VERSION = "1.0.0";
}
