package util.card2;

import com.welrotec.mfs.mwsdk.dcm.PaymentType;
import com.welrotec.mfs.mwsdk.exception.InternalComponentException;
import com.welrotec.mfs.mwsdk.utils.async.AsyncResult;

import util.card.ChallengeData;

/**
 * The card queries of the wallet, over its token service.
 */
public final class CardInfoService {

    private CardInfoService() {
    }

    private static <T> T resultOf(AsyncResult<T> result) throws InternalComponentException {
        if (!result.isSuccessful()) {
            throw new InternalComponentException(result.getErrorCode(), result.getErrorMessage());
        }
        return result.getResult();
    }

    /**
     * The card's answer to the challenge.
     */
    public static String fetchChallenge(String cardId, ChallengeData data) throws InternalComponentException {
        return resultOf(CardServiceFactory.create().signChallenge(cardId, data));
    }

    /**
     * The default card of the payment type, null when there is none.
     */
    public static String getCardIdFor(PaymentType type) throws InternalComponentException {
        return resultOf(CardServiceFactory.create().getTokenForPaymentType(type));
    }

    public static String[] getCardIds() throws InternalComponentException {
        return resultOf(CardServiceFactory.create().listCardIds());
    }

    /**
     * The stored data of the default card of the payment type, null when there is no default.
     */
    public static String getCardInfo(PaymentType type) throws InternalComponentException {
        String cardId = getCardIdFor(type);
        return cardId == null ? null : resultOf(CardServiceFactory.create().getCardInfo(cardId));
    }

    public static AsyncResult<String> getCardInfo(String cardId) {
        return CardServiceFactory.create().getCardInfo(cardId);
    }
}
