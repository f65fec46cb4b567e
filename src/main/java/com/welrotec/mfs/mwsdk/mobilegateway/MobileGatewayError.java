package com.welrotec.mfs.mwsdk.mobilegateway;

/**
 * Error reported by the mobile gateway to a listener.
 */
public interface MobileGatewayError {
}
