package com.welrotec.mfs.mwsdk.dcm;

import com.welrotec.mfs.mwsdk.utils.async.AbstractAsyncHandler;
import com.welrotec.mfs.mwsdk.utils.async.AsyncToken;

/**
 * A card digitized on this device.
 */
public interface DigitalizedCard {
	/**
	 * @return the card's id in the SDK
	 */
	String getTokenizedCardID();

	/**
	 * Reads the card's details; the handler (may be null) gets the result too.
	 */
	AsyncToken<DigitalizedCardDetails> getCardDetails(AbstractAsyncHandler<DigitalizedCardDetails> handler);
}
