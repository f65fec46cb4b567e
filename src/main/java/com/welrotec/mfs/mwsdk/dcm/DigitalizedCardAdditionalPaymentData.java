package com.welrotec.mfs.mwsdk.dcm;

/**
 * Additional data of a digitized card for one payment type.
 */
public interface DigitalizedCardAdditionalPaymentData {
}
