package com.welrotec.mfs.mwsdk.provisioning.model;

/**
 * Error codes of the check whether a replenishment needs cardholder authentication.
 */
public enum NeedsAuthenticationErrorCode {

}
