package com.welrotec.mfs.mwsdk.mobilegateway.enrollment;

/**
 * Metadata of a card (art, product) read from the mobile gateway.
 */
public interface CardMetaData {
}
