/*
 * Declares the card-token operations a business service must provide, covering provisioning and
 * activation, card state, payment types and payment data, challenge signing and signature checks,
 * and key handling. Most methods return an AsyncResult that delivers a value or completion later.
 * deleteCard, storeKey, getSecret, getStoredKey, listAliases, loadKey and reset return directly.
 * Several methods, including some asynchronous ones, also declare InternalComponentException, so
 * their failures can surface at call time.
 */
package util.card;

import com.welrotec.mfs.mwsdk.dcm.DigitalizedCardAdditionalPaymentData;
import com.welrotec.mfs.mwsdk.dcm.DigitalizedCardState;
import com.welrotec.mfs.mwsdk.dcm.PaymentType;
import com.welrotec.mfs.mwsdk.exception.InternalComponentException;
import com.welrotec.mfs.mwsdk.sdkconfig.BusinessService;
import com.welrotec.mfs.mwsdk.utils.async.AsyncResult;

import java.util.List;

public interface TokenService extends BusinessService
{
    /**
     * Synchronous, so a failure arrives as a thrown InternalComponentException rather than through
     * an AsyncResult.
     */
    void deleteCard(final String cardId) throws InternalComponentException;

    AsyncResult<String> getDeviceToken(String stringToExclude);

    AsyncResult<Void> activateCard(String activationCode, String token, String panSuffix);

    /**
     * The CardArrayHolder copies arrays on every get and set, so an implementation that stores
     * what it reads holds its own arrays, while the CardRecord objects inside them stay shared.
     */
    AsyncResult<Void> provisionCard(String panSuffix, CardInfo3 info, CardArrayHolder array);

    AsyncResult<String> signChallenge(String challenge, ChallengeData data);

    AsyncResult<String> getTokenForPaymentType(final PaymentType paymentType);

    AsyncResult<String[]> listCardIds();

    /**
     * The result is an array of byte arrays rather than a single key buffer.
     */
    AsyncResult<byte[][]> getPublicKey(String alias);

    AsyncResult<String> getVCNumber(String vCardID);

    AsyncResult<String> getCardInfo(String cardId);

    void storeKey(final byte[] keyData);

    byte[] getSecret();

    byte[] getStoredKey();

    AsyncResult<Void> setCardState(final String alias, final DigitalizedCardState state);

    AsyncResult<Void> setPaymentType(final String token, final PaymentType type);

    AsyncResult<Void> removePaymentType(final PaymentType type);

    AsyncResult<Boolean> verifyData(final String cardId, final byte[] data);

    AsyncResult<Void> setCardInfo(String cardId, final CardInfo2 info, boolean c1);

    List<String> listAliases(final String cardId) throws InternalComponentException;

    /**
     * It both declares InternalComponentException and returns an AsyncResult, so callers must
     * handle a failure thrown when the call is made as well as one reported through the result.
     */
    AsyncResult<DigitalizedCardAdditionalPaymentData> getAdditionalPaymentData(final String cardId, PaymentType paymentType) throws InternalComponentException;

    AsyncResult<Boolean> verifySignature(String baseString, byte[] pubkey, byte[] signature);

    void loadKey(byte[] pubkey);

    void reset() throws InternalComponentException;

    /**
     * Yields a CardInfo3, the same type that CardSession wraps and forwards its id, status, limit,
     * account and state getters to.
     */
    AsyncResult<CardInfo3> getWalletSession(final String cardId);

    AsyncResult<Void> updateCardState(final String cardId, DigitalizedCardState state);

    AsyncResult<Boolean> isCardActive(String string);

    /**
     * The resulting CardSession pairs a CardInfo3 with a CardRecord.
     */
    AsyncResult<CardSession> createCardSession(final String cardId, final PaymentType paymentType, boolean flag);

    /**
     * Like getAdditionalPaymentData, it can fail either when called or through the returned
     * result.
     */
    AsyncResult<Void> updatePaymentData(final String cardId, final PaymentType paymentType, String value, byte[] data) throws InternalComponentException;

    AsyncResult<Void> deletePaymentData(String cardId, PaymentType paymentType) throws InternalComponentException;
}
