/*
 * Drives Google Pay push provisioning through a TapAndPayClient, which setClient must supply
 * before any call. Calls answered by a Task report through the given TPCSDKListener on the thread
 * that completes the task. Calls that open a Google Pay screen store their listener in one slot
 * per request code; the activity must pass its results to handleWalletResult, which clears that
 * slot and answers the listener. Failures become TPCSDKException types, and token states are
 * reported as CardDigitizationStatusImpl values marked GOOGLE_PAY.
 */
package util.digitization;

import android.app.Activity;
import android.content.Intent;

import com.galtador.tpcsdk.manager.exception.TPCSDKException;
import com.galtador.tpcsdk.manager.exception.TPCSDKExceptionType;
import com.galtador.tpcsdk.manager.listener.TPCSDKDataChangedListener;
import com.galtador.tpcsdk.manager.listener.TPCSDKListener;
import com.galtador.tpcsdk.model.CardInfo;
import com.galtador.tpcsdk.model.OEMPayType;
import com.galtador.tpcsdk.model.Token;
import com.galtador.tpcsdk.provisioning.CardDigitizationStatus;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tapandpay.TapAndPay;
import com.google.android.gms.tapandpay.TapAndPayClient;
import com.google.android.gms.tapandpay.TapAndPayStatusCodes;
import com.google.android.gms.tapandpay.issuer.PushTokenizeRequest;
import com.google.android.gms.tapandpay.issuer.TokenInfo;

import util.payment.digitization.CardDigitizationStatusImpl;

/**
 * Google Pay side of push provisioning: the active wallet, the device's stable id, push tokenization,
 * identity-verification activation and the wallet's tokens, through the TapAndPay client. Screens Google
 * shows come back through {@link #handleWalletResult(int, int, Intent)}.
 */
final class TapAndPayHelper {

    /**
     * The three request codes must differ and must reach handleWalletResult unchanged, since they
     * alone route a screen result to its pending listener.
     */
    static final int REQUEST_CREATE_WALLET = 0xd101;
    static final int REQUEST_PUSH_TOKENIZE = 0xd102;
    static final int REQUEST_TOKENIZE = 0xd103;

    private final Activity activity;
    private TapAndPayClient client;
    private TokenService tokenService;
    private TapAndPay.DataChangedListener dataChangedListener;
    /**
     * One pending listener per screen kind: starting the same request again before its result
     * replaces the earlier listener, which then gets no answer.
     */
    private TPCSDKListener<String> walletListener;
    private TPCSDKListener<String> pushListener;
    private TPCSDKListener<CardDigitizationStatus> activationListener;
    /**
     * Kept so the activation result can name the token, since the tokenize screen's result data is
     * not read for it.
     */
    private String activationTokenId;

    private TapAndPayHelper(Activity activity) {
        this.activity = activity;
    }

    static TapAndPayHelper create(Activity activity) {
        return new TapAndPayHelper(activity);
    }

    void setClient(TapAndPayClient client) {
        this.client = client;
    }

    void setTokenService(TokenService tokenService) {
        this.tokenService = tokenService;
    }

    /** Reports the active wallet's id; without one, TPC_GPAY_NO_ACTIVE_WALLET. */
    void activate(final TPCSDKListener<String> listener) {
        listener.onStart();
        // Runnable::run runs the completion directly on the thread that completes the task, with
        // no hand-off.
        client.getActiveWalletId().addOnCompleteListener(Runnable::run, task -> {
            if (task.isSuccessful()) {
                final String walletId = task.getResult();
                listener.onSuccess(() -> walletId);
            } else if (task.getException() instanceof ApiException
                    && ((ApiException) task.getException()).getStatusCode() == TapAndPayStatusCodes.TAP_AND_PAY_NO_ACTIVE_WALLET) {
                listener.onError(new TPCSDKException(TPCSDKExceptionType.TPC_GPAY_NO_ACTIVE_WALLET));
            } else {
                listener.onError(new TPCSDKException(TPCSDKExceptionType.TPC_UNSUPPORTED_OPERATION));
            }
        });
    }

    /** Asks Google Pay to create a wallet; once made, the wallet id goes to the handler. */
    void requestActiveWallet(NoActiveWalletHandler handler) {
        walletListener = handler;
        // The answer comes later through handleWalletResult with REQUEST_CREATE_WALLET.
        client.createWallet(activity, REQUEST_CREATE_WALLET);
    }

    void getStableHardwareId(final TPCSDKListener<String> listener) {
        client.getStableHardwareId().addOnCompleteListener(Runnable::run, task -> {
            if (task.isSuccessful()) {
                final String hardwareId = task.getResult();
                listener.onSuccess(() -> hardwareId);
            } else {
                // The task's own exception is dropped and replaced by TPC_UNSUPPORTED_OPERATION.
                listener.onError(new TPCSDKException(TPCSDKExceptionType.TPC_UNSUPPORTED_OPERATION));
            }
        });
    }

    /** Pushes the card (its opaque payment card from the token service) into Google Pay. */
    void push(byte[] opaquePaymentCard, CardInfo card, TPCSDKListener<String> listener) {
        pushListener = listener;
        // The same network value serves as both the network and the token service provider; the
        // display name is null when the card has no user details.
        client.pushTokenize(activity, new PushTokenizeRequest.Builder()
                .setOpaquePaymentCard(opaquePaymentCard)
                .setNetwork(network(card))
                .setTokenServiceProvider(network(card))
                .setDisplayName(card.getUserDetails() != null ? card.getUserDetails().getName() : null)
                .setLastDigits(card.getLast4PanDigits())
                .build(), REQUEST_PUSH_TOKENIZE);
    }

    /** Activates a token waiting for its identity verification. */
    void activate(CardInfo card, String tokenId, TPCSDKListener<CardDigitizationStatus> listener) {
        activationListener = listener;
        activationTokenId = tokenId;
        // Unlike push, this reads the user details without a null check, so the card must carry
        // them.
        client.tokenize(activity, tokenId, network(card), card.getUserDetails().getName(), network(card), REQUEST_TOKENIZE);
    }

    /** Tells whether one of the card's tokens stands in the Google Pay wallet. */
    void processTokens(CardInfo card, final Token[] tokens, final TPCSDKListener<CardDigitizationStatus> listener) {
        client.listTokens().addOnCompleteListener(Runnable::run, task -> {
            if (!task.isSuccessful()) {
                listener.onError(new TPCSDKException(TPCSDKExceptionType.TPC_UNSUPPORTED_OPERATION));
                return;
            }
            TokenInfo found = null;
            for (TokenInfo info : task.getResult()) {
                // A null token array counts as empty; when several wallet tokens match, the last
                // match in the wallet's list wins.
                for (Token token : tokens != null ? tokens : new Token[0]) {
                    if (info.getIssuerTokenId().equals(token.getId())) {
                        found = info;
                    }
                }
            }
            final CardDigitizationStatusImpl status = new CardDigitizationStatusImpl();
            status.setOemPayType(OEMPayType.GOOGLE_PAY);
            // Example: wallet tokens A and B with card tokens [B] give card status true, B's token
            // state and reference B; no match gives false, TOKEN_STATE_UNTOKENIZED and a null
            // reference.
            status.setCardStatus(found != null);
            status.setGpayDigitizationStatus(found != null ? found.getTokenState() : TapAndPay.TOKEN_STATE_UNTOKENIZED);
            status.setTokenReferenceId(found != null ? found.getIssuerTokenId() : null);
            listener.onSuccess(() -> status);
        });
    }

    void setDataChangedListener(final TPCSDKDataChangedListener listener) {
        // Removing the previous registration first keeps at most one registered; the wrapper is
        // stored because removal needs the same object that was registered.
        clearDataChangedListener();
        dataChangedListener = listener::onDataChanged;
        client.registerDataChangedListener(dataChangedListener);
    }

    void clearDataChangedListener() {
        if (dataChangedListener != null) {
            client.removeDataChangedListener(dataChangedListener);
            dataChangedListener = null;
        }
    }

    /** The outcome of a Google Pay screen; a cancelled screen ends its request (TPC_REQUEST_TERMINATED). */
    void handleWalletResult(int requestCode, int resultCode, Intent data) {
        // Any result code other than RESULT_OK, a cancelled screen included, ends the request with
        // TPC_REQUEST_TERMINATED.
        boolean ok = resultCode == Activity.RESULT_OK;
        TPCSDKException terminated = new TPCSDKException(TPCSDKExceptionType.TPC_REQUEST_TERMINATED);
        if (requestCode == REQUEST_CREATE_WALLET && walletListener != null) {
            TPCSDKListener<String> listener = walletListener;
            // The slot is cleared before the listener is called, so a repeated result is ignored
            // and a request started from inside the callback keeps its new listener.
            walletListener = null;
            if (ok) {
                // On success the wallet id is fetched again, so the handler gets onStart and then
                // the id through activate's normal path.
                activate(listener);
            } else {
                listener.onError(terminated);
            }
        } else if (requestCode == REQUEST_PUSH_TOKENIZE && pushListener != null) {
            TPCSDKListener<String> listener = pushListener;
            pushListener = null;
            if (ok) {
                // Missing data gives a success with a null token id.
                final String tokenId = data != null ? data.getStringExtra(TapAndPay.EXTRA_ISSUER_TOKEN_ID) : null;
                listener.onSuccess(() -> tokenId);
            } else {
                listener.onError(terminated);
            }
        } else if (requestCode == REQUEST_TOKENIZE && activationListener != null) {
            TPCSDKListener<CardDigitizationStatus> listener = activationListener;
            activationListener = null;
            if (ok) {
                final CardDigitizationStatusImpl status = new CardDigitizationStatusImpl();
                status.setOemPayType(OEMPayType.GOOGLE_PAY);
                // A completed tokenize screen is reported as an active token without checking the
                // wallet.
                status.setCardStatus(true);
                status.setGpayDigitizationStatus(TapAndPay.TOKEN_STATE_ACTIVE);
                status.setTokenReferenceId(activationTokenId);
                listener.onSuccess(() -> status);
            } else {
                listener.onError(terminated);
            }
        }
    }

    private static int network(CardInfo card) {
        // Only a scheme equal to "VISA", ignoring case, maps to Visa; any other value, null
        // included, maps to Mastercard.
        return "VISA".equalsIgnoreCase(card.getScheme()) ? TapAndPay.CARD_NETWORK_VISA : TapAndPay.CARD_NETWORK_MASTERCARD;
    }
}
