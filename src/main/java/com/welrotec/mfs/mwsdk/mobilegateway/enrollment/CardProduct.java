package com.welrotec.mfs.mwsdk.mobilegateway.enrollment;

/**
 * A card product offered by the issuer.
 */
public interface CardProduct {
}
