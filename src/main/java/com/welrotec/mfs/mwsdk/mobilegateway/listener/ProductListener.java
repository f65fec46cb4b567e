package com.welrotec.mfs.mwsdk.mobilegateway.listener;

import java.util.List;

import com.welrotec.mfs.mwsdk.mobilegateway.MobileGatewayError;
import com.welrotec.mfs.mwsdk.mobilegateway.enrollment.CardProduct;

/**
 * Told the card products of the issuer.
 */
public interface ProductListener {
	void onSuccess(List<CardProduct> products);

	void onError(MobileGatewayError error);
}
