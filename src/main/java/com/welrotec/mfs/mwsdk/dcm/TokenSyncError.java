package com.welrotec.mfs.mwsdk.dcm;

/**
 * Error of a token synchronization.
 */
public class TokenSyncError {
}
