package com.galtador.welrotec.d1;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.galtador.welrotec.d1.card.OEMPayType;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.RSAPublicKeySpec;
import java.util.ArrayList;
import java.util.List;

import util.payment.params.PaymentParams;

/**
 * Entry point of the D1 SDK. Built once per issuer configuration with {@link Builder}, then
 * {@link #configure configured} with the {@link D1Params} from {@link ConfigParams}: CORE (the
 * config name of the cardholder) before {@link #login}, CARD (the activity and the OEM wallet)
 * before {@link #addDigitalCardToOEM}.
 */
public final class D1Task {

    /**
     * Result of one asynchronous operation.
     */
    public interface Callback<T> {
        void onSuccess(T data);

        void onError(D1Exception exception);
    }

    /**
     * Result of {@link #configure}: one error per configuration that failed.
     */
    public interface ConfigCallback<T> {
        void onSuccess(T data);

        void onError(List<D1Exception> exceptions);
    }

    private final Context context;
    private final String issuerId;
    private final PublicKey serviceKey;
    private final String serviceUrl;
    private final String digitalCardUrl;

    private PaymentParams coreParams;
    private PaymentParams cardParams;
    private boolean loggedIn;

    private D1Task(Builder builder, PublicKey serviceKey) {
        this.context = builder.context;
        this.issuerId = builder.issuerId;
        this.serviceKey = serviceKey;
        this.serviceUrl = builder.serviceUrl;
        this.digitalCardUrl = builder.digitalCardUrl;
    }

    /**
     * Applies each configuration; the callback gets success only when all of them apply. A new
     * CORE configuration ends the current login.
     */
    public void configure(ConfigCallback<?> callback, D1Params... params) {
        List<D1Exception> errors = new ArrayList<>();
        for (D1Params param : params) {
            switch (param.getType()) {
                case CORE:
                    PaymentParams core = (PaymentParams) param;
                    if (TextUtils.isEmpty(core.getData())) {
                        errors.add(new D1Exception(D1Exception.ErrorCode.ERROR_CORE));
                    } else {
                        coreParams = core;
                        loggedIn = false;
                    }
                    break;
                case CARD:
                    PaymentParams card = (PaymentParams) param;
                    if (card.getActivity() == null) {
                        errors.add(new D1Exception(D1Exception.ErrorCode.ERROR_CARD));
                    } else if (card.getPayType() != OEMPayType.GOOGLE_PAY) {
                        // Only Google Pay push provisioning is offered.
                        errors.add(new D1Exception(D1Exception.ErrorCode.ERROR_NOT_SUPPORTED));
                    } else {
                        cardParams = card;
                    }
                    break;
                default:
                    // The D1Pay wallet is configured through its own WalletSdkManager (util.d1pay.wallet).
                    errors.add(new D1Exception(D1Exception.ErrorCode.ERROR_NOT_SUPPORTED));
                    break;
            }
        }
        if (errors.isEmpty()) {
            callback.onSuccess(null);
        } else {
            callback.onError(errors);
        }
    }

    /**
     * Logs the configured cardholder in to the D1 service with the issuer's payload (the bytes of
     * its token).
     */
    public void login(byte[] payload, Callback<Void> callback) {
        if (coreParams == null) {
            callback.onError(new D1Exception(D1Exception.ErrorCode.ERROR_CORE));
            return;
        }
        if (payload == null || payload.length == 0) {
            callback.onError(new D1Exception(D1Exception.ErrorCode.ERROR_NOT_AUTHORIZED));
            return;
        }
        startCoreLogin(payload, new Callback<Void>() {
            @Override
            public void onSuccess(Void data) {
                loggedIn = true;
                callback.onSuccess(null);
            }

            @Override
            public void onError(D1Exception exception) {
                callback.onError(exception);
            }
        });
    }

    /**
     * Pushes the card to the configured OEM wallet; needs a CARD configuration and a login.
     */
    public void addDigitalCardToOEM(String cardId, Callback<Void> callback) {
        if (cardParams == null) {
            callback.onError(new D1Exception(D1Exception.ErrorCode.ERROR_CARD));
            return;
        }
        if (!loggedIn) {
            callback.onError(new D1Exception(D1Exception.ErrorCode.ERROR_NOT_LOGGED_IN));
            return;
        }
        if (TextUtils.isEmpty(cardId)) {
            callback.onError(new D1Exception(D1Exception.ErrorCode.ERROR_CARD_NOT_FOUND));
            return;
        }
        startPushProvisioning(cardId, callback);
    }

    /**
     * Hands the result of the wallet's activity (started by {@link #addDigitalCardToOEM}) back to
     * the push provisioning that started it.
     */
    public void handleCardResult(int requestCode, int resultCode, Intent data) {
        // No push provisioning is started until startPushProvisioning is joined (see there).
    }

    /**
     * The Core session login (util.sdk.core.api.CardManager.doLogin against serviceUrl with
     * serviceKey) is joined here with the D1 SDK's util layer; until then login reports that it is
     * not supported.
     */
    private void startCoreLogin(byte[] payload, Callback<Void> callback) {
        callback.onError(new D1Exception(D1Exception.ErrorCode.ERROR_NOT_SUPPORTED));
    }

    /**
     * Google Pay push provisioning (util.digitization.TapAndPayProvisioning on cardParams'
     * activity, against digitalCardUrl for issuerId) is joined here with the D1 SDK's util layer;
     * until then it reports that it is not supported.
     */
    private void startPushProvisioning(String cardId, Callback<Void> callback) {
        callback.onError(new D1Exception(D1Exception.ErrorCode.ERROR_NOT_SUPPORTED));
    }

    /**
     * Collects the issuer configuration; {@link #build} rejects a missing value and a service key
     * that is not an RSA public key.
     */
    public static final class Builder {
        private Context context;
        private String issuerId;
        private byte[] rsaExponent;
        private byte[] rsaModulus;
        private String serviceUrl;
        private String digitalCardUrl;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setIssuerID(String issuerId) {
            this.issuerId = issuerId;
            return this;
        }

        public Builder setD1ServiceRSAExponent(byte[] exponent) {
            this.rsaExponent = exponent;
            return this;
        }

        public Builder setD1ServiceRSAModulus(byte[] modulus) {
            this.rsaModulus = modulus;
            return this;
        }

        public Builder setD1ServiceURL(String serviceUrl) {
            this.serviceUrl = serviceUrl;
            return this;
        }

        public Builder setDigitalCardURL(String digitalCardUrl) {
            this.digitalCardUrl = digitalCardUrl;
            return this;
        }

        public D1Task build() {
            if (context == null || TextUtils.isEmpty(issuerId) || TextUtils.isEmpty(serviceUrl)
                    || TextUtils.isEmpty(digitalCardUrl) || rsaExponent == null || rsaExponent.length == 0
                    || rsaModulus == null || rsaModulus.length == 0) {
                throw new IllegalStateException("D1Task needs a context, an issuer ID, the D1 service key and URL, and the digital card URL");
            }
            PublicKey key;
            try {
                key = KeyFactory.getInstance("RSA").generatePublic(
                        new RSAPublicKeySpec(new BigInteger(1, rsaModulus), new BigInteger(1, rsaExponent)));
            } catch (Exception e) {
                throw new IllegalArgumentException("The D1 service key is not an RSA public key", e);
            }
            return new D1Task(this, key);
        }
    }
}
