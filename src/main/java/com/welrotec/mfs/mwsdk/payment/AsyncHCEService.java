/*
 * Abstract card-emulation service that passes each command APDU to the inherited processApdu and
 * returns its reply, while two static counters, shared by every instance, update each other below
 * 128 and drive the boolean from onApduResponse.
 */
package com.welrotec.mfs.mwsdk.payment;

import android.os.Bundle;

import util.sdk.payment.hce.HceServiceBase;

public abstract class AsyncHCEService extends HceServiceBase {
	private static int apduCounter = 1;
	private static int responseCounter;

	@Override
	public byte[] processCommandApdu(byte[] commandAPDU, Bundle cardEmulationTransactionData) {
		// The counter updates do not affect the returned response.
		int i = ((responseCounter | 105) << 1) - (responseCounter ^ 105);
		apduCounter = i % 128;
		byte[] response = super.processApdu(commandAPDU, cardEmulationTransactionData);
		int i1 = (responseCounter + 108) - 1;
		apduCounter = i1 % 128;
		int i2 = i1 % 2;
		return response;
	}

	@Override
	public boolean onApduResponse(byte[] responseAPDU, Bundle cardEmulationTransactionData, byte[] commandAPDU) {
		// Result follows the parity of apduCounter + 123.
		int i = ((apduCounter | 123) << 1) - (apduCounter ^ 123);
		responseCounter = i % 128;
		// With apduCounter at its starting value of 1, the sum is 124, which is even, so the
		// result is false.
		return (i % 2 == 0) != true;
	}
}
