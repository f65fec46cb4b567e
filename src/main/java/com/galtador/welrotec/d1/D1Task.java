package com.galtador.welrotec.d1;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.galtador.tpcsdk.manager.TPCManager;
import com.galtador.tpcsdk.manager.exception.TPCSDKException;
import com.galtador.tpcsdk.manager.listener.TPCSDKListener;
import com.galtador.tpcsdk.model.TPCResult;
import com.galtador.welrotec.d1.card.CardActivationMethod;
import com.galtador.welrotec.d1.card.CardDetails;
import com.galtador.welrotec.d1.card.CardDigitizationState;
import com.galtador.welrotec.d1.card.CardMetadata;
import com.galtador.welrotec.d1.card.OEMPayType;
import com.galtador.welrotec.d1.core.D1Core;
import com.galtador.welrotec.d1.d1pay.D1PayWallet;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.spec.RSAPublicKeySpec;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import util.d1pay.wallet.CdcvmPolicy;
import util.d1pay.wallet.D1PayWalletImpl;
import util.d1pay.wallet.WalletSdkManager;
import util.digitization.TapAndPayProvisioning;
import util.payment.params.PaymentParams;
import util.provisioning3.CardProvisioner;
import util.sdk.core.api.CardManager;

/**
 * Entry point of the D1 SDK. Built once per issuer configuration with {@link Builder}, then
 * {@link #configure configured} with the {@link D1Params} from {@link ConfigParams}: CORE (the
 * config name of the cardholder) before {@link #login}, CARD (the activity and the OEM wallet)
 * before {@link #addDigitalCardToOEM}, D1PAY ({@link com.galtador.welrotec.d1.d1pay.D1PayConfigParams})
 * before the {@link #getD1PayWallet D1Pay wallet} is used.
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
    private final byte[] serviceKeyModulus;
    private final byte[] serviceKeyExponent;
    private final String serviceUrl;
    private final String digitalCardUrl;

    private CardManager cardManager;
    private Activity cardActivity;
    private volatile CardProvisioner cardProvisioner;
    private volatile boolean loggedIn;

    private D1Task(Builder builder) {
        this.context = builder.context;
        this.issuerId = builder.issuerId;
        this.serviceKeyModulus = builder.rsaModulus;
        this.serviceKeyExponent = builder.rsaExponent;
        this.serviceUrl = builder.serviceUrl;
        this.digitalCardUrl = builder.digitalCardUrl;
        D1Core.setApplicationContext(context);
    }

    /**
     * Applies each configuration; the callback gets success once all of them applied, else the
     * error of each one that failed. CORE opens the Core session of the cardholder (a new one ends
     * the current login), CARD points the token service at the digital card URL, D1PAY starts the
     * D1Pay wallet.
     */
    public void configure(ConfigCallback<?> callback, D1Params... params) {
        List<D1Exception> errors = Collections.synchronizedList(new ArrayList<>());
        // One count per configuration, one for this loop: the callback runs once all are done.
        AtomicInteger pending = new AtomicInteger(params.length + 1);
        Runnable done = () -> {
            if (pending.decrementAndGet() == 0) {
                if (errors.isEmpty()) {
                    callback.onSuccess(null);
                } else {
                    callback.onError(errors);
                }
            }
        };
        for (D1Params param : params) {
            switch (param.getType()) {
                case CORE:
                    PaymentParams core = (PaymentParams) param;
                    if (TextUtils.isEmpty(core.getData())) {
                        errors.add(new D1Exception(D1Exception.ErrorCode.ERROR_CORE));
                    } else {
                        try {
                            CardManager manager = new CardManager(serviceUrl, issuerId);
                            manager.open(core.getData(), serviceKeyModulus, serviceKeyExponent);
                            cardManager = manager;
                            cardProvisioner = null;
                            loggedIn = false;
                        } catch (D1Exception e) {
                            errors.add(e);
                        }
                    }
                    done.run();
                    break;
                case CARD:
                    PaymentParams card = (PaymentParams) param;
                    if (card.getActivity() == null) {
                        errors.add(new D1Exception(D1Exception.ErrorCode.ERROR_CARD));
                    } else if (card.getPayType() != OEMPayType.GOOGLE_PAY) {
                        // Only Google Pay push provisioning is offered.
                        errors.add(new D1Exception(D1Exception.ErrorCode.ERROR_NOT_SUPPORTED));
                    } else {
                        TPCManager.getInstance().configure(digitalCardUrl, issuerId);
                        cardActivity = card.getActivity();
                        cardProvisioner = null;
                    }
                    done.run();
                    break;
                default:
                    new WalletSdkManager(context).initialize(param, new Callback<Void>() {
                        @Override
                        public void onSuccess(Void data) {
                            done.run();
                        }

                        @Override
                        public void onError(D1Exception exception) {
                            errors.add(exception);
                            done.run();
                        }
                    });
                    break;
            }
        }
        done.run();
    }

    /**
     * Logs the configured cardholder in to the D1 service with the issuer's payload (the bytes of
     * its token).
     */
    public void login(byte[] payload, Callback<Void> callback) {
        if (cardManager == null) {
            callback.onError(new D1Exception(D1Exception.ErrorCode.ERROR_CORE));
            return;
        }
        if (payload == null || payload.length == 0) {
            callback.onError(new D1Exception(D1Exception.ErrorCode.ERROR_NOT_AUTHORIZED));
            return;
        }
        cardManager.doLogin(context, payload, new Callback<Void>() {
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
        if (cardActivity == null) {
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
        withCardProvisioner(callback, () -> cardProvisioner.addDigitalCardToOEM(cardId, callback));
    }

    /**
     * Tells in which state the card is digitized in the configured OEM wallet; needs a CARD
     * configuration and a login.
     */
    public void getCardDigitizationState(String cardId, Callback<CardDigitizationState> callback) {
        if (cardActivity == null) {
            callback.onError(new D1Exception(D1Exception.ErrorCode.ERROR_CARD));
            return;
        }
        if (!loggedIn) {
            callback.onError(new D1Exception(D1Exception.ErrorCode.ERROR_NOT_LOGGED_IN));
            return;
        }
        withCardProvisioner(callback, () -> cardProvisioner.getCardDigitizationState(cardId, callback));
    }

    /**
     * Hands the result of the wallet's activity (started by {@link #addDigitalCardToOEM}) back to
     * the push provisioning that started it.
     */
    public void handleCardResult(int requestCode, int resultCode, Intent data) {
        if (cardProvisioner != null) {
            cardProvisioner.handleCardResult(requestCode, resultCode, data);
        }
    }

    /**
     * Ends the Core session of the cardholder.
     */
    public void logout(Callback<Void> callback) {
        CardManager core = loggedInCore(callback);
        if (core != null) {
            core.doLogout(context, new Callback<Void>() {
                @Override
                public void onSuccess(Void data) {
                    loggedIn = false;
                    callback.onSuccess(null);
                }

                @Override
                public void onError(D1Exception exception) {
                    callback.onError(exception);
                }
            });
        }
    }

    /**
     * Reads the card's scheme, last digits, expiry, state and art; needs a login.
     */
    public void getCardMetadata(String cardId, Callback<CardMetadata> callback) {
        CardManager core = loggedInCore(callback);
        if (core != null) {
            core.doGetCardMetadata(cardId, callback);
        }
    }

    /**
     * Reads the card's number, expiry, CVV and holder name; needs a login.
     */
    public void getCardDetails(String cardId, Callback<CardDetails> callback) {
        CardManager core = loggedInCore(callback);
        if (core != null) {
            core.doGetCardDetails(cardId, callback);
        }
    }

    /**
     * Shows the card's details in the views of the CardDetailsUI; needs a login.
     */
    public void displayCardDetails(String cardId, CardDetailsUI cardDetailsUI, Callback<Void> callback) {
        CardManager core = loggedInCore(callback);
        if (core != null) {
            core.doDisplayCardDetailsUI(cardId, cardDetailsUI, callback);
        }
    }

    /**
     * Reads the PIN of the physical card; needs a login.
     */
    public void getPhysicalCardPIN(String cardId, Callback<byte[]> callback) {
        CardManager core = loggedInCore(callback);
        if (core != null) {
            core.doGetPhysicalCardPIN(cardId, callback);
        }
    }

    /**
     * Shows the PIN of the physical card in the CardPINUI's view; needs a login.
     */
    public void displayPhysicalCardPIN(String cardId, CardPINUI cardPINUI, Callback<Void> callback) {
        CardManager core = loggedInCore(callback);
        if (core != null) {
            core.doDisplayPhysicalCardPIN(cardId, cardPINUI, callback);
        }
    }

    /**
     * Sets the PIN of the physical card to the one typed in the EntryUI; needs a login.
     */
    public void setPhysicalCardPIN(String cardId, EntryUI entryUI, Callback<Void> callback) {
        CardManager core = loggedInCore(callback);
        if (core != null) {
            core.doSetPhysicalCardPIN(cardId, entryUI, callback);
        }
    }

    /**
     * Tells what the cardholder enters to activate the physical card; needs a login.
     */
    public void getCardActivationMethod(String cardId, Callback<CardActivationMethod> callback) {
        CardManager core = loggedInCore(callback);
        if (core != null) {
            core.doGetCardActivationMethod(cardId, callback);
        }
    }

    /**
     * Activates the physical card with what was typed in the EntryUI; needs a login.
     */
    public void activatePhysicalCard(String cardId, EntryUI entryUI, Callback<Void> callback) {
        CardManager core = loggedInCore(callback);
        if (core != null) {
            core.doActivatePhysicalCard(cardId, entryUI, callback);
        }
    }

    /**
     * @return the D1Pay wallet, updating its cards through this task's Core session and token
     * service
     */
    public D1PayWallet getD1PayWallet() {
        // The wallet's cards are updated through the token service, not pushed to an OEM wallet.
        CardProvisioner provisioner = cardProvisioner != null ? cardProvisioner
                : new CardProvisioner(cardManager, null, issuerId);
        return new D1PayWalletImpl(new CdcvmPolicy(), provisioner);
    }

    /**
     * @return the Core session of the logged in cardholder, else null once ERROR_NOT_LOGGED_IN
     * went to the callback
     */
    private CardManager loggedInCore(Callback<?> callback) {
        if (!loggedIn) {
            callback.onError(new D1Exception(D1Exception.ErrorCode.ERROR_NOT_LOGGED_IN));
            return null;
        }
        return cardManager;
    }

    /**
     * Runs the call once Google Pay push provisioning is set up on the CARD activity (its wallet
     * client and token service); a setup error reaches the callback as ERROR_CARD.
     */
    private void withCardProvisioner(Callback<?> callback, Runnable call) {
        if (cardProvisioner != null) {
            call.run();
            return;
        }
        TapAndPayProvisioning push = new TapAndPayProvisioning(cardActivity);
        push.initialize(new TPCSDKListener<Boolean>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(TPCResult<Boolean> result) {
                cardProvisioner = new CardProvisioner(cardManager, push, issuerId);
                call.run();
            }

            @Override
            public void onError(TPCSDKException exception) {
                callback.onError(new D1Exception(D1Exception.ErrorCode.ERROR_CARD, exception));
            }
        });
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
            try {
                KeyFactory.getInstance("RSA").generatePublic(
                        new RSAPublicKeySpec(new BigInteger(1, rsaModulus), new BigInteger(1, rsaExponent)));
            } catch (Exception e) {
                throw new IllegalArgumentException("The D1 service key is not an RSA public key", e);
            }
            return new D1Task(this);
        }
    }
}
