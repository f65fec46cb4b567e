package com.galtador.tpcsdk.provisioning;

import android.content.Intent;

import com.galtador.tpcsdk.manager.exception.TPCSDKExceptionType;
import com.galtador.tpcsdk.manager.listener.TPCSDKDataChangedListener;
import com.galtador.tpcsdk.manager.listener.TPCSDKListener;
import com.galtador.tpcsdk.model.CallbackObject;
import com.galtador.tpcsdk.model.CardInfo;

public abstract class PushProvisioning<T> {

    /**
     * <b>Check the CardInfo is digitized or not.</b><p>
     * The digitization status is returned to the listener as a {@link CardDigitizationStatus}.
     * <p>
     * This default implementation throws a RuntimeException for an unsupported operation.
     * <p>
     * @param cardInfo Object of the CardInfo
     * @param listener Event listener
     */
    public void isCardDigitized(CardInfo cardInfo, TPCSDKListener<CardDigitizationStatus> listener) {
        throw new RuntimeException(TPCSDKExceptionType.TPC_UNSUPPORTED_OPERATION.getErrorMsg());
    }

    /**
     * <b>Request to provision the card to the wallet.</b><p>
     * This default implementation throws a RuntimeException for an unsupported operation.
     * <p>
     * @param cardInfo Object of the CardInfo
     * @param listener Event listener
     */
    public void addCard(CardInfo cardInfo, TPCSDKListener<T> listener) {
        throw new RuntimeException(TPCSDKExceptionType.TPC_UNSUPPORTED_OPERATION.getErrorMsg());
    }

    public void addCard(CardInfo cardInfo, String CardArt, boolean isAddtoWallet, CallbackObject requestedArt, String cardTitle, TPCSDKListener<String> listener){
        throw new RuntimeException(TPCSDKExceptionType.TPC_UNSUPPORTED_OPERATION.getErrorMsg());
    }


    /**
     * <b>Activate the CardInfo with IDV.</b><p>
     * The resulting digitization status is returned to the listener as a
     * {@link CardDigitizationStatus}.
     * <p>
     * This default implementation throws a RuntimeException for an unsupported operation.
     * <p>
     * @param cardInfo Object of the CardInfo
     * @param otp otp
     * @param listener Event listener
     */
    public void activateCardWithIdv(CardInfo cardInfo, String otp, TPCSDKListener<CardDigitizationStatus> listener) {
        throw new RuntimeException(TPCSDKExceptionType.TPC_UNSUPPORTED_OPERATION.getErrorMsg());
    }

    /**
     * <b>Handle the result returned by the wallet to the activity.</b><p>
     * This default implementation throws a RuntimeException for an unsupported operation.
     */
    public void handleWalletResult(int requestCode, int resultCode, Intent data) {
        throw new RuntimeException(TPCSDKExceptionType.TPC_UNSUPPORTED_OPERATION.getErrorMsg());
    }

    /**
     * <b>Handle an Intent returned by the wallet.</b><p>
     * This default implementation throws a RuntimeException for an unsupported operation.
     */
    public void handleWalletResult(Intent intent) {
        throw new RuntimeException(TPCSDKExceptionType.TPC_UNSUPPORTED_OPERATION.getErrorMsg());
    }

    /**
     * <b>Register a data changed listener.</b><p>
     * This default implementation throws a RuntimeException for an unsupported operation.
     * <p>
     *
     * @param listener Event listener
     *
     */
    public void registerDataChangedListener(TPCSDKDataChangedListener listener) {
        throw new RuntimeException(TPCSDKExceptionType.TPC_UNSUPPORTED_OPERATION.getErrorMsg());
    };

    /**
     * <b>Unregister the data changed listener.</b><p>
     * This default implementation throws a RuntimeException for an unsupported operation.
     * <p>
     *
     */
    public void removeDataChangedListener() {
        throw new RuntimeException(TPCSDKExceptionType.TPC_UNSUPPORTED_OPERATION.getErrorMsg());
    };

    /**
     * <b>Update Samsung Pay.</b><p>
     * This default implementation throws a RuntimeException for an unsupported operation.
     * <p>
     *
     */
    public void updateSamsungPay() {
        throw new RuntimeException(TPCSDKExceptionType.TPC_UNSUPPORTED_OPERATION.getErrorMsg());
    };

    /**
     * <b>Activate Samsung Pay.</b><p>
     * This default implementation throws a RuntimeException for an unsupported operation.
     * <p>
     *
     */
    public void activateSamsungPay() {
        throw new RuntimeException(TPCSDKExceptionType.TPC_UNSUPPORTED_OPERATION.getErrorMsg());
    };
}
