/*
 * Wraps one CardAuthHelper and sends each card request to it, with results delivered only through
 * D1CCallback. Metadata, virtual card, fetch, lookup and init calls run on the caller's thread.
 * Connect, key request, PIN verification, activation method and physical activation are posted to
 * the AsyncDispatcher cached pool, and their callbacks are wrapped by wrapOnMainThread. The helper
 * is built once in the constructor and shared by every call.
 */
package util.card.session;

import com.galtador.welrotec.d1.core.D1CCallback;
import com.galtador.welrotec.d1.core.D1CException;
import util.secure.view.PinHolder;
import util.d1c.session.WelrotecSessionWrapper;
import util.y.dispatch.AsyncDispatcher;
import util.card.registry.CardAuthHelper;

public final class CardManager {

    /**
     * This is the only state, and every method reaches the helper through it. Requests from any
     * thread therefore share one helper built from one session and one pair of keys.
     */
    final CardAuthHelper helper;

    /**
     * A D1CException from building the helper propagates out, so no manager exists without a
     * helper. The key arrays are handed on by reference.
     */
    public CardManager(WelrotecSessionWrapper session, String serviceUrl, String issuerId, String cardReference, byte[] generalKey, byte[] transactionKey) throws D1CException {
        this.helper = new CardAuthHelper(session, serviceUrl, issuerId, cardReference, generalKey, transactionKey);
    }

    /**
     * This runs on the caller's thread with the callback as given and is not wrapped for the main
     * thread.
     */
    public void getCardMetadata(String cardId, D1CCallback<ConnectionSettings> callback) {
        this.helper.getCardMetadata(cardId, callback);
    }

    public void getVirtualCard(String cardId, D1CCallback<SensitiveCardData> callback) {
        this.helper.getVirtualCard(cardId, callback);
    }

    /**
     * The helper and the card id are set on the details before processCardDetails reads them. A
     * null details object fails here.
     */
    public void initCard(String cardId, CardDetailsHolder details, D1CCallback<Void> callback) {
        details.setCardAuthHelper(this.helper);
        details.setVirtualCardId(cardId);
        CardAuthHelper.processCardDetails(details, callback);
    }

    public void fetchCardData(String cardId, String input, boolean flag, D1CCallback<EncryptedCardData> callback) {
        // The flag argument is ignored; true is always passed on.
        this.helper.fetchCardData(true, cardId, input, callback);
    }

    /**
     * The helper's lookupCard takes two optional inputs. Here input fills the first and null the
     * second.
     */
    public void lookupCard(String cardId, String input, D1CCallback<SecureBytes> callback) {
        this.helper.lookupCard(cardId, input, null, callback);
    }

    /**
     * This is the mirror of lookupCard. Input goes in the second slot and null in the first, so
     * the helper sees which variant was asked for.
     */
    public void lookupCardAlt(String cardId, String input, D1CCallback<SecureBytes> callback) {
        this.helper.lookupCard(cardId, null, input, callback);
    }

    /**
     * This returns at once. The helper call runs later on the executor, and its callback is passed
     * through AsyncDispatcher.wrapOnMainThread first.
     */
    public void connectCard(final String cardId, final D1CCallback<SecureBytes2> callback) {
        AsyncDispatcher.getInstance().getCachedPool().execute(new Runnable() {
            @Override
            public final void run() {
                CardManager.this.helper.connectCard(cardId, AsyncDispatcher.wrapOnMainThread(callback));
            }
        });
    }

    /**
     * This follows the same pattern as connectCard. The call returns before the key request
     * starts, and keyHolder is captured as passed.
     */
    public void sendRequestWithKey(final String cardId, final PublicKeyHolder keyHolder, final D1CCallback<Void> callback) {
        AsyncDispatcher.getInstance().getCachedPool().execute(new Runnable() {
            @Override
            public final void run() {
                CardManager.this.helper.sendRequestWithKey(cardId, keyHolder, AsyncDispatcher.wrapOnMainThread(callback));
            }
        });
    }

    /**
     * The PinHolder is read later on a pool thread, so it must stay usable until the helper runs.
     */
    public void verifyPin(final String cardId, final PinHolder pin, final D1CCallback<Void> callback) {
        AsyncDispatcher.getInstance().getCachedPool().execute(new Runnable() {
            @Override
            public final void run() {
                CardManager.this.helper.verifyPin(cardId, pin, AsyncDispatcher.wrapOnMainThread(callback));
            }
        });
    }

    public void getCardActivationMethod(final String cardId, final D1CCallback<AuthMethodType> callback) {
        AsyncDispatcher.getInstance().getCachedPool().execute(new Runnable() {
            @Override
            public final void run() {
                CardManager.this.helper.getCardActivationMethod(cardId, AsyncDispatcher.wrapOnMainThread(callback));
            }
        });
    }

    /**
     * This follows the executor and main-thread wrapping pattern of verifyPin.
     */
    public void activatePhysicalCard(final String cardId, final PinHolder pin, final D1CCallback<Void> callback) {
        AsyncDispatcher.getInstance().getCachedPool().execute(new Runnable() {
            @Override
            public final void run() {
                CardManager.this.helper.activatePhysicalCard(cardId, pin, AsyncDispatcher.wrapOnMainThread(callback));
            }
        });
    }
}
