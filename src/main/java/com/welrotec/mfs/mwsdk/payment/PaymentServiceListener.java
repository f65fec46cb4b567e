package com.welrotec.mfs.mwsdk.payment;

import com.welrotec.mfs.mwsdk.sdkconfig.SDKError;

/**
 * Told about a payment; the sub-interfaces of each payment type add their events.
 */
public interface PaymentServiceListener {
	void onError(SDKError<PaymentServiceErrorCode> error);
}
