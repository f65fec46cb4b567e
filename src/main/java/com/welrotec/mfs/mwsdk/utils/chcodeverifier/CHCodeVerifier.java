package com.welrotec.mfs.mwsdk.utils.chcodeverifier;

/**
 * Verifies a cardholder code (wallet PIN): the wallet hands it the code the cardholder entered.
 */
public interface CHCodeVerifier {
	/**
	 * @return false when the code was no longer awaited
	 */
	boolean verify(byte[] code);
}
