package util.payment.cryptogram;

import com.welrotec.mfs.mwsdk.payment.engine.remote.RemotePaymentOutputData;

/**
 * The remote payment output as {@link RemotePaymentParser} fills it from the TLV fields.
 */
final class ConfigKey extends RemotePaymentOutputData {

    void setDpanSequenceNumber(int number) {
        setDpanSequenceNumber(Integer.toString(number));
    }
}
