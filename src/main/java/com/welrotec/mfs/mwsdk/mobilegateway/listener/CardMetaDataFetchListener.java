package com.welrotec.mfs.mwsdk.mobilegateway.listener;

import com.welrotec.mfs.mwsdk.mobilegateway.MobileGatewayError;
import com.welrotec.mfs.mwsdk.mobilegateway.enrollment.CardMetaData;

/**
 * Told the outcome of a card metadata request.
 */
public interface CardMetaDataFetchListener {
	void onSuccess(CardMetaData cardMetaData);

	void onError(MobileGatewayError error);
}
