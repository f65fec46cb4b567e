package com.welrotec.mfs.mwsdk.mobilegateway.listener;

import java.util.List;

import com.welrotec.mfs.mwsdk.mobilegateway.MobileGatewayError;

/**
 * Told the transaction history of a card.
 */
public interface TransactionHistoryListener {
	void onSuccess(List<?> transactions, String digitalCardId, String nextPageToken);

	void onError(MobileGatewayError error);
}
