/*
 * Provides static entry points for listing cards, replenishing, fetching payment tokens and
 * reading card details, each going through a TokenService from CardServiceFactory. Most methods
 * are guarded by an app-context check or by SDK readiness. Each Async variant runs its synchronous
 * counterpart on a new thread and hands the result to AsyncDispatcher.dispatchComplete together
 * with a fresh AsyncTokenImpl, returning that token immediately. Failures come back as
 * AsyncResults-wrapped exceptions, or as null for the two String getters.
 */
package util.card;

import com.welrotec.mfs.mwsdk.dcm.DigitalizedCard;
import com.welrotec.mfs.mwsdk.dcm.PaymentType;
import com.welrotec.mfs.mwsdk.utils.async.AbstractAsyncHandler;
import com.welrotec.mfs.mwsdk.utils.async.AsyncResult;
import com.welrotec.mfs.mwsdk.utils.async.AsyncToken;
import util.app.notify.NotifyHelper;
import util.async.AsyncDispatcher;
import util.async.AsyncResults;
import util.crypto2.SdkInitializer;
import util.token.store.KeyStoreUtil;
import util.async.token.AsyncTokenImpl;
import util.card2.CardServiceFactory;
import util.card2.CardStore;

public class PaymentHelper {
  private static final String EMPTY = "";
	
	/**
	 * The token is returned before the thread has run, and the handler is completed from the
	 * background thread.
	 */
	public static AsyncToken<String[]> getCardsAsync(final AbstractAsyncHandler<String[]> handler) {
		final AsyncTokenImpl<String[]> token = new AsyncTokenImpl<>();
		new Thread(new Runnable() {
			public void run() {
				AsyncDispatcher.dispatchComplete(handler, token, getCards());
			}
		}).start();
		return token;
	}

	
	public static AsyncResult<String[]> getCards() {
    // The double negation means the service is queried only when an app context exists. Without
    // one, an empty array is returned as a result, not as an error.
    if (!(!NotifyHelper.getInstance().hasAppContext())) {
      try {
        return CardServiceFactory.create().listCardIds();
      } catch (Exception e) {
        return AsyncResults.wrap(e);
      }
    } else {
      return AsyncResults.wrap(new String[0]);
    }
	}

	public static AsyncToken<Void> replenishAsync(final PaymentType type, final AbstractAsyncHandler<Void> handler) {
		final AsyncTokenImpl<Void> token = new AsyncTokenImpl<Void>();
		new Thread(new Runnable() {
			public void run() {
				AsyncResult<Void> result = replenish(type);
				AsyncDispatcher.dispatchComplete(handler, token, result);
			}
		}).start();
		return token;
	}

	public static AsyncResult<Void> replenish(final PaymentType type) {
		TokenService service = CardServiceFactory.create();

		// When the SDK is not ready, the method returns wrapNull(null) without calling the
		// service.
		if (!SdkInitializer.getInstance().isReady()) {
			return AsyncResults.wrapNull(null);
		}

		AsyncResult<Void> result = null;
		try {
			result = service.removePaymentType(type);
			if (result.isSuccessful()) {
				// The availability result is ignored, and the service result is returned whether
				// or not it succeeded.
				KeyStoreUtil.isAvailable();
			}
			return result;
		} catch (Exception e) {
			return AsyncResults.wrap(e);
		}
	}

	public static DigitalizedCard getCard(final String cardId) {
		// Reads straight from CardStore, with no app-context check.
		DigitalizedCard card = CardStore.store.findCard(cardId);
		return card;
	}

	public static AsyncToken<String> getTokenAsync(final PaymentType type, final AbstractAsyncHandler<String> handler) {
		final AsyncTokenImpl<String> token = new AsyncTokenImpl<String>();
		new Thread(new Runnable() {
			public void run() {
				AsyncResult<String> result = getToken(type);
				AsyncDispatcher.dispatchComplete(handler, token, result);
			}
			
		}).start();
		return token;
	}

	public static AsyncResult<String> getToken(PaymentType type) {
		if (!NotifyHelper.getInstance().hasAppContext()) {
			// Without an app context, an empty string is returned as a successful-looking result
			// rather than as an error.
			return AsyncResults.wrap(EMPTY);
		}
		
		try {
			TokenService service = CardServiceFactory.create();
			AsyncResult<String> asyncResult = service.getTokenForPaymentType(type);
			return asyncResult;
		} catch (Exception e) {
			return AsyncResults.wrap(e);
		}
	}
	
	public static String getCardData(String cardId) {
		String data = null;
		// Returns null when there is no context, when the result is unsuccessful or when an
		// exception occurs. The error code and message are read but discarded.
		if (NotifyHelper.getInstance().hasAppContext()) {
			try {
				AsyncResult<String> asyncResult = CardServiceFactory.create().getCardInfo(cardId);
				if (asyncResult.isSuccessful()) {
					data = asyncResult.getResult();
				} else {
					asyncResult.getErrorCode();
					asyncResult.getErrorMessage();
				}
			} catch (Exception e) {
				e.getMessage();
			} 
		}
		return data;
	}
	
	public static String getCardDetail(String cardId)  {
		String data = null;
		if (NotifyHelper.getInstance().hasAppContext()) {
			try {
				// Differs from getCardData only in its source: it uses fetchCardInfo, which calls
				// getDeviceToken, instead of getCardInfo.
				AsyncResult<String> asyncResult = fetchCardInfo(cardId);
				if (!asyncResult.isSuccessful()) {
					asyncResult.getErrorCode();
					asyncResult.getErrorMessage();
				} else
					data = asyncResult.getResult();
			} catch (Exception e) {
				e.getMessage();
			} 
		}
		return data;
	}

	public static AsyncResult<String> fetchCardInfo(String cardId) {
		// Has no app-context check and no exception handling, so direct callers receive the raw
		// service result or exception.
		return CardServiceFactory.create().getDeviceToken(cardId);
	}

}
