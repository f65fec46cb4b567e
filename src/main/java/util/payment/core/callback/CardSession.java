package util.payment.core.callback;

import com.welrotec.mfs.mwsdk.dcm.PaymentType;

/**
 * The card data a remote payment request is built from.
 */
public interface CardSession {

    PaymentType getType();

    byte[] getCounter();

    byte[] getPanBytes();

    byte[] getExpiryBytes();

    byte[] getTrackBytes();

    byte[] getCryptogram();

    byte[] getFlags();
}
