/*
 * Carries the inputs of one payment request: the Type goes to the D1Params constructor, and the
 * other values are filled in afterwards through setters and read back by getters. Nothing is
 * validated or copied when a value is set.
 */
package util.payment.params;

import android.app.Activity;

import com.galtador.welrotec.d1.D1Params;
import com.galtador.welrotec.d1.card.OEMPayType;

public final class PaymentParams
        extends D1Params {
    public PaymentParams(Type type) {
        super(type);
    }

    /**
     * All five fields start null and stay null until their setter runs, so readers must allow for
     * unset values.
     */
    private String data;
    private Activity activity;
    private OEMPayType payType;
    private String qrCodeData;
    private String cardId;

    public final String getData() {
        return data;
    }

    public final OEMPayType getPayType() {
        return payType;
    }

    public final Activity getActivity() {
        return activity;
    }

    public final void setData(String data) {
        this.data = data;
    }

    public final void setActivity(Activity activity) {
        this.activity = activity;
    }

    public final void setPayType(OEMPayType payType) {
        this.payType = payType;
    }

    public final String getCardId() {
        return cardId;
    }

    public final void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public final void setQrCodeData(String qrCodeData) {
        this.qrCodeData = qrCodeData;
    }
}
