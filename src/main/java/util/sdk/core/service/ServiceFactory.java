/*
 * Answers the wallet's token-service calls by reading and writing the shared CardStore.store. Most
 * calls wrap their outcome in an AsyncResult: a value, a caught InternalComponentException, or a
 * message passed to failed. Cards are looked up by id through entry. activateCard and
 * setPaymentType instead scan every stored id for the card whose token equals the one given.
 * getWalletSession builds a CardInfo3 from the stored state, and createCardSession builds on that
 * result. Key calls go straight to the store, and verifySignature uses only the platform's
 * java.security classes.
 */
package util.sdk.core.service;

import android.content.Context;

import com.welrotec.mfs.mwsdk.dcm.DigitalizedCardAdditionalPaymentData;
import com.welrotec.mfs.mwsdk.dcm.DigitalizedCardState;
import com.welrotec.mfs.mwsdk.dcm.PaymentType;
import com.welrotec.mfs.mwsdk.exception.InternalComponentException;
import com.welrotec.mfs.mwsdk.utils.async.AsyncResult;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.List;

import util.async.AsyncResults;
import util.async.token.AsyncResultImpl;
import util.card.CardArrayHolder;
import util.card.CardInfo2;
import util.card.CardInfo3;
import util.card.CardSession;
import util.card.ChallengeData;
import util.card.TokenService;
import util.card.json.CardFactory;
import util.card2.CardStore;

/**
 * The wallet's token service over the card store. Calls that need keys or data this wallet
 * never receives (public keys, virtual card numbers, additional payment data, challenge
 * signatures) answer with a failed result.
 */
public final class ServiceFactory implements TokenService {

    /**
     * Built once when the class loads; getService hands out this same object to every caller.
     */
    private static final ServiceFactory INSTANCE = new ServiceFactory();

    /**
     * Volatile so that a context set by one thread's getService call is visible to other threads.
     */
    private volatile Context context;

    private ServiceFactory() {
    }

    /**
     * A null context keeps the previously set one, so a caller without a context still gets the
     * shared instance unchanged.
     */
    public static ServiceFactory getService(Context context) {
        if (context != null) {
            INSTANCE.context = context;
        }
        return INSTANCE;
    }

    /**
     * The generic type lets one helper build the failure for every result type; each failure made
     * here carries error code 0 and the given message.
     */
    private static <T> AsyncResult<T> failed(String message) {
        return new AsyncResultImpl<>(message, 0);
    }

    /**
     * The id is looked up by its UTF-8 bytes. A store failure comes out as
     * InternalComponentException, which callers either wrap into a failed result or let propagate.
     */
    private static CardStore.Entry entry(String cardId) throws InternalComponentException {
        return CardStore.store.getRecord(cardId.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Unlike most methods here, a store failure is thrown to the caller instead of being wrapped.
     */
    @Override
    public void deleteCard(String cardId) throws InternalComponentException {
        CardStore.store.remove(cardId);
    }

    /**
     * The tokenized id of the card.
     */
    @Override
    public AsyncResult<String> getDeviceToken(String cardId) {
        try {
            return AsyncResults.wrap(entry(cardId).getToken());
        } catch (InternalComponentException e) {
            return AsyncResults.wrap(e);
        }
    }

    /**
     * Activates the card whose token is given.
     */
    @Override
    public AsyncResult<Void> activateCard(String activationCode, String token, String panSuffix) {
        // Walks every stored id and compares tokens. The first card whose token matches is set
        // ACTIVE; the activation code and PAN suffix play no part. A null token never matches, so
        // it ends in "unknown token". An exception while reading any card stops the scan with that
        // error.
        for (String cardId : CardStore.store.listIds()) {
            try {
                if (token != null && token.equals(entry(cardId).getToken())) {
                    CardStore.store.setState(cardId, DigitalizedCardState.ACTIVE, true);
                    return AsyncResults.wrap((Void) null);
                }
            } catch (InternalComponentException e) {
                return AsyncResults.wrap(e);
            }
        }
        return failed("unknown token");
    }

    @Override
    public AsyncResult<Void> provisionCard(String cardId, CardInfo3 info, CardArrayHolder array) {
        try {
            // The card takes whatever state the provisioning info carries.
            CardStore.store.setState(cardId, info.getDigitalizedCardState(), true);
            return AsyncResults.wrap((Void) null);
        } catch (InternalComponentException e) {
            return AsyncResults.wrap(e);
        }
    }

    @Override
    public AsyncResult<String> signChallenge(String challenge, ChallengeData data) {
        // Fails on every call, so no challenge is signed here.
        return failed("no signing key");
    }

    @Override
    public AsyncResult<String> getTokenForPaymentType(PaymentType paymentType) {
        // The store's default for the type is wrapped as it comes back.
        return AsyncResults.wrap(CardStore.store.getDefault(paymentType));
    }

    @Override
    public AsyncResult<String[]> listCardIds() {
        return AsyncResults.wrap(CardStore.store.listIds());
    }

    @Override
    public AsyncResult<byte[][]> getPublicKey(String alias) {
        return failed("no key for " + alias);
    }

    @Override
    public AsyncResult<String> getVCNumber(String vCardID) {
        return failed("no virtual card number");
    }

    @Override
    public AsyncResult<String> getCardInfo(String cardId) {
        try {
            return AsyncResults.wrap(entry(cardId).getInfo());
        } catch (InternalComponentException e) {
            return AsyncResults.wrap(e);
        }
    }

    @Override
    public void storeKey(byte[] keyData) {
        CardStore.store.storeKey(keyData);
    }

    @Override
    public byte[] getSecret() {
        // The secret is the same bytes as the stored key.
        return getStoredKey();
    }

    @Override
    public byte[] getStoredKey() {
        try {
            return CardStore.store.readKey();
        } catch (InternalComponentException e) {
            // A read failure comes back as null, not as an exception, so callers of both
            // getStoredKey and getSecret must check for null.
            return null;
        }
    }

    @Override
    public AsyncResult<Void> setCardState(String alias, DigitalizedCardState state) {
        // The alias is used as the card id.
        return updateCardState(alias, state);
    }

    /**
     * Makes the card with this token the default of the payment type.
     */
    @Override
    public AsyncResult<Void> setPaymentType(String token, PaymentType type) {
        try {
            // The whole scan sits in one try, so an error reading any card ends the search with
            // that error, as in activateCard.
            for (String cardId : CardStore.store.listIds()) {
                if (token != null && token.equals(entry(cardId).getToken())) {
                    CardStore.store.registerPayment(type, cardId);
                    return AsyncResults.wrap((Void) null);
                }
            }
            return failed("unknown token");
        } catch (InternalComponentException e) {
            return AsyncResults.wrap(e);
        }
    }

    @Override
    public AsyncResult<Void> removePaymentType(PaymentType type) {
        try {
            // Registering null for the type drops its default card.
            CardStore.store.registerPayment(type, null);
            return AsyncResults.wrap((Void) null);
        } catch (InternalComponentException e) {
            return AsyncResults.wrap(e);
        }
    }

    @Override
    public AsyncResult<Boolean> verifyData(String cardId, byte[] data) {
        return failed("no verification data");
    }

    @Override
    public AsyncResult<Void> setCardInfo(String cardId, CardInfo2 info, boolean c1) {
        try {
            // Stores the token, state and reference id from info under the card id.
            CardStore.store.put(cardId, info.getToken(), info.getState(), info.getReferenceId());
            return AsyncResults.wrap((Void) null);
        } catch (InternalComponentException e) {
            return AsyncResults.wrap(e);
        }
    }

    @Override
    public List<String> listAliases(String cardId) throws InternalComponentException {
        return CardStore.store.listTokens(cardId);
    }

    @Override
    public AsyncResult<DigitalizedCardAdditionalPaymentData> getAdditionalPaymentData(String cardId, PaymentType paymentType)
            throws InternalComponentException {
        // The lookup runs only for its side effect: an unknown card throws. A known card still
        // gets a failed result.
        entry(cardId);
        return failed("no additional payment data");
    }

    /**
     * Checks an SHA256withRSA signature of the text under an X.509-encoded public key.
     */
    @Override
    public AsyncResult<Boolean> verifySignature(String baseString, byte[] pubkey, byte[] signature) {
        try {
            // Decodes an X.509 SubjectPublicKeyInfo RSA key. A malformed key or a null argument
            // throws, and the catch below turns that into a failed result.
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(pubkey));
            Signature verifier = Signature.getInstance("SHA256withRSA");
            verifier.initVerify(key);
            verifier.update(baseString.getBytes(StandardCharsets.UTF_8));
            // A signature that does not match yields a successful result holding false; only
            // malformed input ends in an error.
            return AsyncResults.wrap(verifier.verify(signature));
        } catch (Exception e) {
            return AsyncResults.wrap(e);
        }
    }

    @Override
    public void loadKey(byte[] pubkey) {
        // The public key goes into the same slot as storeKey, so getStoredKey returns it
        // afterwards.
        storeKey(pubkey);
    }

    @Override
    public void reset() throws InternalComponentException {
        CardStore.store.clear();
    }

    /**
     * The card's wallet state.
     */
    @Override
    public AsyncResult<CardInfo3> getWalletSession(String cardId) {
        try {
            CardStore.Entry entry = entry(cardId);
            // A SUSPENDED card gets a suspended info that carries the entry's status. Every other
            // state goes through createDefault with the stored state.
            return AsyncResults.wrap(entry.getState() == DigitalizedCardState.SUSPENDED
                    ? CardFactory.createSuspended(0, 0, entry.getStatus(), -1, 0, 0)
                    : CardFactory.createDefault(entry.getState()));
        } catch (InternalComponentException e) {
            return AsyncResults.wrap(e);
        }
    }

    @Override
    public AsyncResult<Void> updateCardState(String cardId, DigitalizedCardState state) {
        try {
            CardStore.store.updateState(cardId, state);
            return AsyncResults.wrap((Void) null);
        } catch (InternalComponentException e) {
            return AsyncResults.wrap(e);
        }
    }

    @Override
    public AsyncResult<Boolean> isCardActive(String cardId) {
        try {
            return AsyncResults.wrap(entry(cardId).getState() == DigitalizedCardState.ACTIVE);
        } catch (InternalComponentException e) {
            return AsyncResults.wrap(e);
        }
    }

    @Override
    public AsyncResult<CardSession> createCardSession(String cardId, PaymentType paymentType, boolean flag) {
        AsyncResult<CardInfo3> session = getWalletSession(cardId);
        // The session's error message and code are copied into the new result, so the caller sees
        // the original failure.
        if (!session.isSuccessful()) {
            return new AsyncResultImpl<>(session.getErrorMessage(), session.getErrorCode());
        }
        return AsyncResults.wrap(new CardSession(session.getResult(), null));
    }

    @Override
    public AsyncResult<Void> updatePaymentData(String cardId, PaymentType paymentType, String value, byte[] data)
            throws InternalComponentException {
        // An unknown card throws. A known card always gets a failed result.
        entry(cardId);
        return failed("no payment data store");
    }

    @Override
    public AsyncResult<Void> deletePaymentData(String cardId, PaymentType paymentType) throws InternalComponentException {
        // Succeeds for any card the store knows, without changing anything.
        entry(cardId);
        return AsyncResults.wrap((Void) null);
    }
}
