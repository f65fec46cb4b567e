package com.welrotec.mfs.mwsdk.mobilegateway.enrollment;

/**
 * How the card data were entered by the cardholder.
 */
public enum InputMethod {
}
