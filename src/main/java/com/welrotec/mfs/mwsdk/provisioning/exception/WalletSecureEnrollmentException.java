package com.welrotec.mfs.mwsdk.provisioning.exception;

/**
 * Thrown when the wallet secure enrollment cannot start.
 */
public class WalletSecureEnrollmentException extends Exception {
}
