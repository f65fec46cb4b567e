/*
 * Public facade over a core card session. open builds a session wrapper and a core card manager
 * from the service URL and issuer ID, and every later call delegates to one of them. Each
 * operation wraps the caller's D1Task.Callback in a core callback that converts the result to a
 * public type and maps core exceptions through toD1Exception. Both fields stay null until open
 * succeeds, so open must come first, and isReady reports whether it has. CardCallback handles the
 * shared error mapping and wipes sensitive results once they have been converted.
 */
package util.sdk.core.api;

import android.content.Context;

import com.galtador.welrotec.d1.CardDetailsUI;
import com.galtador.welrotec.d1.CardPINUI;
import com.galtador.welrotec.d1.D1Exception;
import com.galtador.welrotec.d1.D1Task;
import com.galtador.welrotec.d1.EntryUI;
import com.galtador.welrotec.d1.card.AssetContent;
import com.galtador.welrotec.d1.card.CardActivationMethod;
import com.galtador.welrotec.d1.card.CardAsset;
import com.galtador.welrotec.d1.card.CardDetails;
import com.galtador.welrotec.d1.card.CardMetadata;
import com.galtador.welrotec.d1.card.Scheme;
import com.galtador.welrotec.d1.card.State;
import com.galtador.welrotec.d1.core.D1CCallback;
import com.galtador.welrotec.d1.core.D1CException;
import com.galtador.welrotec.d1.core.D1CUiCallbacks;
import com.galtador.welrotec.d1.core.D1CWipeable;

import java.util.ArrayList;
import java.util.List;

import util.card.session.AuthMethodType;
import util.card.session.CardDetailsHolder;
import util.sdk.core.card.CardRecord;
import util.card.session.ConnectionSettings;
import util.card.session.EncryptedCardData;
import util.card.session.PublicKeyHolder;
import util.card.session.SecureBytes2;
import util.card.session.SecureBytes;
import util.card.session.SensitiveCardData;
import util.secure.view.PinHolder;
import util.d1c.session.WelrotecSessionWrapper;

public class CardManager {

    public CardManager(String serviceUrl, String issuerId) {
        this.serviceUrl = serviceUrl;
        this.issuerId = issuerId;
    }

    public final String serviceUrl;

    public final String issuerId;

    private util.card.session.CardManager cardManager;

    private WelrotecSessionWrapper session;

    public final boolean isReady() {
        // Uses the non-short-circuit & on two null checks, which gives the same result as &&.
        return session != null & cardManager != null;
    }

    /**
     * Replaces any earlier session and manager. If the core manager constructor throws, session
     * already holds the new wrapper while cardManager keeps its previous value.
     */
    public final void open(String cardReference, byte[] encGeneralSymKey, byte[] encTransactionSymKey) throws D1Exception {
        try {
            session = new WelrotecSessionWrapper(serviceUrl, issuerId);
            cardManager = new util.card.session.CardManager(session, serviceUrl, issuerId, cardReference, encGeneralSymKey, encTransactionSymKey);
        } catch (D1CException e) {
            throw toD1Exception(e);
        }
    }

    /**
     * Requires open first, since session is null until then. A successful login always reports
     * null to the listener.
     */
    public final void doLogin(Context context, byte[] password, final D1Task.Callback<Void> listener) {
        D1CCallback<Void> callback = new D1CCallback<Void>() {
            @Override
            public final void onError(D1CException e) {
                listener.onError(toD1Exception(e));
            }

            @Override
            public final void onSuccess(Void result) {
                listener.onSuccess(null);
            }
        };

        // Overrides nothing, which compiles only if D1CUiCallbacks declares no abstract methods.
        D1CUiCallbacks uiCallbacks = new D1CUiCallbacks() {

        };

        session.initialize(context, password, uiCallbacks,callback);
    }

    public final void doLogout(Context context, final D1Task.Callback<Void> listener) {
        D1CCallback<Void> callback = new D1CCallback<Void>() {
            @Override
            public void onError(D1CException e) {
                listener.onError(toD1Exception(e));
            }

            @Override
            public void onSuccess(Void aVoid) {
                listener.onSuccess(null);
            }
        };

        session.logout(context, callback);
    }

    // Maps core error codes to the public D1 error codes; anything unknown becomes ERROR_CORE.
    public static D1Exception toD1Exception(D1CException exception) {
        // Switching on a null error code would throw NullPointerException. For example, a core
        // ERROR_NOT_AUTHORIZED becomes a public ERROR_NOT_AUTHORIZED that wraps the original
        // exception.
        switch (exception.getErrorCode_2()) {
            case ERROR_NOT_LOGGED_IN:
                return new D1Exception(D1Exception.ErrorCode.ERROR_NOT_LOGGED_IN, exception);
            case ERROR_NOT_AUTHORIZED:
                return new D1Exception(D1Exception.ErrorCode.ERROR_NOT_AUTHORIZED, exception);
            case ERROR_DEVICE_ENVIRONMENT_UNSAFE:
                return new D1Exception(D1Exception.ErrorCode.ERROR_DEVICE_ENVIRONMENT_UNSAFE, exception);
            case ERROR_NO_CARD_ACTIVATION_METHOD:
                return new D1Exception(D1Exception.ErrorCode.ERROR_NO_CARD_ACTIVATION_METHOD, exception);
            default:
                return new D1Exception(D1Exception.ErrorCode.ERROR_CORE, exception);
        }
    }

    public final void doGetCardMetadata(String cardId, final D1Task.Callback<CardMetadata> callback) {
        cardManager.getCardMetadata(cardId, new CardCallback<CardMetadata, ConnectionSettings>(callback) {
            @Override
            protected void handleResult(ConnectionSettings settings) {
                // When the asset list is null or empty, this stays an empty list, so CardMetadata
                // never gets null assets.
                List<CardAsset> cardAssets = new ArrayList<>();
                if (settings.getAssetList() != null && settings.getAssetList().size() > 0) {
                    for (CardRecord cardRecord : settings.getAssetList()) {
                        // Core enums are bridged to public ones through their string form, so the
                        // result depends on the names matching and on what fromString does with
                        // them.
                        CardAsset.AssetType type = CardAsset.AssetType.fromString(cardRecord.getAssetType().toString());
                        List<AssetContent> assetContentList = new ArrayList<>();
                        for (CardRecord.ContentItem contentItem : cardRecord.getContents()) {
                            assetContentList.add(new AssetContent(AssetContent.MimeType.fromString(contentItem.getMimeType().toString()), contentItem.getEncodedData(), contentItem.getWidth(), contentItem.getHeight()));
                        }
                        cardAssets.add(new CardAsset(type, assetContentList));
                    }
                }
                // Scheme and State are converted by name in the same way as the asset types. The
                // last four digits and the expiry date are passed through unchanged.
                CardMetadata cardMetadata = new CardMetadata(Scheme.fromString(settings.getScheme().toString()), settings.getLast4Pan(), settings.getExpiryDate(), State.fromString(settings.getState().toString()), cardAssets);
                callback.onSuccess(cardMetadata);
            }
        });
    }

    public final void doGetCardDetails(String cardId, final D1Task.Callback<CardDetails> callback) {
        cardManager.getVirtualCard(cardId, new CardCallback<CardDetails, SensitiveCardData>(callback) {
            @Override
            protected void handleResult(SensitiveCardData sensitiveCardData) {
                // Each array is cloned so the returned CardDetails holds its own copies, because
                // CardCallback wipes the source when it is D1CWipeable. A missing card holder name
                // stays null instead of being cloned.
                CardDetails cardDetails = new CardDetails(sensitiveCardData.getPan().clone(), sensitiveCardData.getExpiryDate().clone(),  sensitiveCardData.getCvv().clone(), sensitiveCardData.getCardHolderName() == null ? null : sensitiveCardData.getCardHolderName().clone());
                callback.onSuccess(cardDetails);
            }
        });
    }



    public final void doDisplayCardDetailsUI(String cardId, CardDetailsUI cardDetailsUI, final D1Task.Callback<Void> callback) {
        D1CCallback<Void> cb = new D1CCallback<Void>() {
            @Override
            public final void onError(D1CException e) {
                callback.onError(toD1Exception(e));
            }

            @Override
            public final void onSuccess(Void aVoid) {
                callback.onSuccess(null);
            }
        };
        // The cast assumes the UI was built as a CardDetailsScreen; any other CardDetailsUI throws
        // ClassCastException here.
        CardDetailsHolder cardDetailsHolder = ((CardDetailsScreen) cardDetailsUI).getDetailsHolder();
        // The card data goes to the holder's views rather than to the callback, which carries no
        // result.
        cardManager.initCard(cardId, cardDetailsHolder, cb);
    }


    /**
     * Passes the caller's CardCallback straight to the core, so that subclass's handleResult
     * converts the EncryptedCardData into T.
     */
    public final <T> void fetchCardDetails(String cardId,  String password, CardCallback<T, EncryptedCardData> callback) {

        cardManager.fetchCardData(cardId, password, true, callback);
    }


    /**
     * The caller's CardCallback converts the SecureBytes. Because it goes through CardCallback,
     * the result is wiped after conversion if it is D1CWipeable.
     */
    public final  <T> void getSecureBytes(String cardId,  String password, CardCallback<T, SecureBytes> cb) {
        cardManager.lookupCard(cardId, password, cb);
    }


    /**
     * Same contract as getSecureBytes, but it delegates to lookupCardAlt instead of lookupCard.
     */
    public final  <T> void updateSecureBytes(String cardId,  String password, CardCallback<T, SecureBytes> cb) {
        cardManager.lookupCardAlt(cardId, password, cb);
    }


    public final void doGetPhysicalCardPIN(String cardId, final D1Task.Callback<byte[]> callback) {
        D1CCallback<SecureBytes2> cb = new D1CCallback<SecureBytes2>() {
            @Override
            public final void onSuccess(SecureBytes2 securePin) {
                // No clone or wipe is done here, so the returned array passes straight to the
                // caller.
                byte[] pin = securePin.getBytes();
                callback.onSuccess(pin);
            }

            @Override
            public final void onError(D1CException e) {
                callback.onError(toD1Exception(e));
            }
        };

        cardManager.connectCard(cardId, cb);
    }

    public final void doDisplayPhysicalCardPIN(String cardId, CardPINUI cardPINUI, final D1Task.Callback<Void> callback) {
        // The callback carries no PIN; the core call receives this holder, which is built around
        // the PIN view.
        PublicKeyHolder publicKeyHolder = new PublicKeyHolder(cardPINUI.getPinTextView());

        D1CCallback<Void> cb = new D1CCallback<Void>() {
            @Override
            public final void onSuccess(Void aVoid) {
                // Forwards aVoid, which is always null for a Void result.
                callback.onSuccess(aVoid);
            }

            @Override
            public final void onError(D1CException e) {
                callback.onError(toD1Exception(e));
            }
        };

        cardManager.sendRequestWithKey(cardId, publicKeyHolder, cb);
    }

    public final void doSetPhysicalCardPIN(String cardId, EntryUI entryUI, final D1Task.Callback<Void> callback) {
        // The holder wraps the entry field, so the PIN is taken from the UI rather than passed as
        // a value.
        PinHolder pinHolder = new PinHolder(entryUI.getEntryEditText());
        D1CCallback<Void> cb = new D1CCallback<Void>() {
            @Override
            public void onError(D1CException e) {
                callback.onError(toD1Exception(e));
            }

            @Override
            public void onSuccess(Void aVoid) {
                callback.onSuccess(null);
            }
        };
        cardManager.verifyPin(cardId, pinHolder, cb);
    }

    public final void doGetCardActivationMethod(String cardId, final D1Task.Callback<CardActivationMethod> callback) {
        D1CCallback<AuthMethodType> cb = new D1CCallback<AuthMethodType>() {
            @Override
            public final void onSuccess(AuthMethodType authMethodType) {
                // PAN_LAST_DIGITS maps to CVV, BITMAP to LAST4 and TOKEN_LAST_DIGITS to NOTHING.
                // Any other value leaves null, which is still reported as a success. A null
                // authMethodType would throw in the switch.
                CardActivationMethod cardActivationMethod = null;
                switch (authMethodType) {
                    case PAN_LAST_DIGITS:
                        cardActivationMethod = CardActivationMethod.CVV;
                        break;
                    case BITMAP:
                        cardActivationMethod = CardActivationMethod.LAST4;
                        break;
                    case TOKEN_LAST_DIGITS:
                        cardActivationMethod = CardActivationMethod.NOTHING;
                        break;
                }
                callback.onSuccess(cardActivationMethod);
            }

            @Override
            public final void onError(D1CException e) {
                callback.onError(toD1Exception(e));
            }
        };
        cardManager.getCardActivationMethod(cardId, cb);
    }

    public final void doActivatePhysicalCard(String cardId, EntryUI cvvUI, final D1Task.Callback<Void> callback) {
        // The same PinHolder type wraps the CVV entry field here as wraps PIN entry in
        // doSetPhysicalCardPIN.
        PinHolder cvvHolder = new PinHolder(cvvUI.getEntryEditText());
        D1CCallback<Void> cb = new D1CCallback<Void>() {
            @Override
            public final void onError(D1CException e) {
                callback.onError(toD1Exception(e));
            }

            @Override
            public final void onSuccess(Void aVoid) {
                callback.onSuccess(null);
            }
        };
        cardManager.activatePhysicalCard(cardId, cvvHolder, cb);
    }



    // Hands a core result to handleResult and wipes it afterwards if it holds sensitive data.
    public static abstract class CardCallback<T, CT> implements D1CCallback<CT> {
        /**
         * The listener receives the converted result or the mapped error.
         */
        public CardCallback(D1Task.Callback<T> listener) {
            this.listener = listener;
        }

        /**
         * Protected so that subclasses call listener.onSuccess themselves from handleResult.
         */
        protected final D1Task.Callback<T> listener;

        /**
         * Converts the core result into T and delivers it to the listener. The result is wiped as
         * soon as this returns, so any value kept must be copied first.
         */
        protected abstract void handleResult(CT result);

        @Override
        public void onSuccess(CT result) {
            // The finally block wipes the result even if handleResult throws, and that exception
            // still propagates to whoever called onSuccess.
            try {
                handleResult(result);
            } finally {
                if (result instanceof D1CWipeable) {
                    ((D1CWipeable) result).wipe();
                }
            }
        }

        @Override
        public void onError(D1CException exception) {
            // Errors carry no result to wipe; they are only mapped to public codes.
            listener.onError(toD1Exception(exception));
        }
    };

}
