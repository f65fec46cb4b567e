package com.welrotec.mfs.mwsdk.utils.chcodeverifier;

/**
 * Verifies a cardholder code (wallet PIN).
 */
public interface CHCodeVerifier {
}
