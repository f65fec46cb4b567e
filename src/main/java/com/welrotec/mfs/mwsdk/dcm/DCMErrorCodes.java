package com.welrotec.mfs.mwsdk.dcm;

/**
 * Error codes of the digitized card manager.
 */
public enum DCMErrorCodes {
}
