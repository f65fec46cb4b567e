package com.fenrozo.cbc.authenticator;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.fenrozo.cbc.authenticator";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "google";
  public static final int VERSION_CODE = 4;
  public static final String VERSION_NAME = "1.0.000300";
  public static final String CHANNEL = "google";
  public static final String ENV = "FORMAL";
}
