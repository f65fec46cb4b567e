package com.welrotec.mfs.mwsdk.dcm;

/**
 * Progress step of a token synchronization.
 */
public enum TokenSyncStatus {
}
