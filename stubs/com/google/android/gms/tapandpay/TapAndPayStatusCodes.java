package com.google.android.gms.tapandpay;

/**
 * Stand-in for Google Play services TapAndPay (not served): the status code the SDK tells apart.
 */
public final class TapAndPayStatusCodes {

    public static final int TAP_AND_PAY_NO_ACTIVE_WALLET = 15002;

    private TapAndPayStatusCodes() {
    }
}
