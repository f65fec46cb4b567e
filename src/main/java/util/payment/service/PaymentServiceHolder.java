/*
 * A mutable, unsynchronized holder for a PaymentService, a PaymentServiceListener and a
 * CardActivationListener. The getters return the stored references. Every method also advances the
 * shared static counters, and none of those values changes what is stored or returned.
 */
package util.payment.service;

import com.welrotec.mfs.mwsdk.payment.PaymentServiceListener;
import com.welrotec.mfs.mwsdk.payment.engine.CardActivationListener;
import com.welrotec.mfs.mwsdk.payment.engine.PaymentService;

public final class PaymentServiceHolder {
    private PaymentService paymentService;
    private PaymentServiceListener listener;
    private CardActivationListener cardActivationListener;
    // Counters of the obfuscated control flow.
    private static int sequence = 1;
    private static int lastSequence = 0;

    public final void setPaymentService(PaymentService paymentService) {
        int i = sequence;
        // (i ^ 5) + ((i & 5) << 1) equals i + 5; with sequence 1 that is 4 + 2 = 6.
        int i1 = (i ^ 5) + ((i & 5) << 1);
        lastSequence = i1 % 128;
        if (i1 % 2 != 0) {
        }
        this.paymentService = paymentService;
    }

    public final PaymentService getPaymentService() {
        int i = lastSequence;
        int i1 = i + 107;
        sequence = i1 % 128;
        int i2 = i1 % 2;
        PaymentService service = paymentService;
        int i3 = (i ^ 0x4b) + ((i & 0x4b) << 1);
        sequence = i3 % 128;
        int i4 = i3 % 2;
        return service;
    }

    public final PaymentServiceListener getListener() {
        int i = sequence;
        int i1 = (i ^ 0x2d) + ((i & 0x2d) << 1);
        lastSequence = i1 % 128;
        int i2 = i1 % 2;
        PaymentServiceListener paymentServiceListener = listener;
        int i3 = i + 38 - 1;
        lastSequence = i3 % 128;
        int i4 = i3 % 2;
        return paymentServiceListener;
    }

    public final CardActivationListener getCardActivationListener() {
        int i = sequence;
        int i1 = (i ^ 0x65) + ((i & 0x65) << 1);
        int i2 = i1 % 128;
        lastSequence = i2;
        int i3 = i1 % 2;
        CardActivationListener activationListener = cardActivationListener;
        int i4 = (i2 ^ 0x39) + ((i2 & 0x39) << 1);
        sequence = i4 % 128;
        int i5 = i4 % 2;
        return activationListener;
    }

    public final void setListener(PaymentServiceListener listener) {
        // Adds 1 to lastSequence and stores the result modulo 128 in sequence.
        int i = lastSequence + 2 - 1;
        sequence = i % 128;
        if (i % 2 == 0) {
        }
        this.listener = listener;
    }

}
