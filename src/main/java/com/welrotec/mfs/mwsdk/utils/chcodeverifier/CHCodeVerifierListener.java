package com.welrotec.mfs.mwsdk.utils.chcodeverifier;

/**
 * Told about the outcome of a cardholder code (wallet PIN) verification.
 */
public interface CHCodeVerifierListener {
}
