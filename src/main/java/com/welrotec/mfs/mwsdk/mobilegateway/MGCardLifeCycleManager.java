package com.welrotec.mfs.mwsdk.mobilegateway;

/**
 * Changes the life cycle state of cards through the mobile gateway.
 */
public interface MGCardLifeCycleManager {
}
