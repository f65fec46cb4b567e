package com.welrotec.mfs.mwsdk.mobilegateway;

/**
 * Connection settings of the mobile gateway.
 */
public abstract class MGConnectionConfiguration {
}
