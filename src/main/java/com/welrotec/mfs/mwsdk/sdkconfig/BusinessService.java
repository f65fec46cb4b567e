package com.welrotec.mfs.mwsdk.sdkconfig;

/**
 * Common type of the SDK's business services.
 */
public interface BusinessService {
}
