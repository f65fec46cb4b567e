package com.welrotec.mfs.mwsdk.mobilegateway;

/**
 * Reads the cards known to the mobile gateway.
 */
public interface MGCardManager {
}
