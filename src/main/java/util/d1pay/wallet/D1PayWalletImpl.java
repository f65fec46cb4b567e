/*
 * Implements the D1PayWallet contract by checking arguments on the caller's thread and then
 * running most work on the CryptoHelper executor, with results reported through the supplied
 * callbacks. Digitization state comes from device eligibility, the ServiceLocator lock flag,
 * stored card profile keys and a delegated auth token. Replenishment and ODA replenishment turn
 * that token into a tokenized card id, load the card details while blocking, and hand off to
 * WalletSdkManager. Default-card calls go through DefaultCardStore, and a manual-mode payment
 * makes the chosen card the default for the length of one transaction, putting the previous
 * default back when it completes, fails or times out. Two static counters are updated by many of
 * the methods, and decodeText produces message and scheme strings under a shared lock.
 */
package util.d1pay.wallet;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;

import com.welrotec.mfs.mwsdk.cdcvm.BiometricsSupport;
import com.welrotec.mfs.mwsdk.cdcvm.DeviceCVMEligibilityChecker;
import com.welrotec.mfs.mwsdk.cdcvm.DeviceCVMEligibilityResult;
import com.welrotec.mfs.mwsdk.cdcvm.DeviceKeyguardSupport;
import com.welrotec.mfs.mwsdk.dcm.DigitalizedCardDetails;
import com.welrotec.mfs.mwsdk.dcm.DigitalizedCardManager;
import com.welrotec.mfs.mwsdk.dcm.PaymentType;
import com.welrotec.mfs.mwsdk.payment.PaymentBusinessManager;
import com.welrotec.mfs.mwsdk.payment.PaymentBusinessService;
import com.welrotec.mfs.mwsdk.payment.PaymentServiceErrorCode;
import com.welrotec.mfs.mwsdk.payment.engine.TransactionContext;
import com.welrotec.mfs.mwsdk.sdkconfig.SDKError;
import com.welrotec.mfs.mwsdk.utils.async.AsyncResult;
import com.galtador.welrotec.d1.D1Exception;
import com.galtador.welrotec.d1.D1Exception.ErrorCode;
import com.galtador.welrotec.d1.D1Task.Callback;
import com.galtador.welrotec.d1.card.CardAction;
import com.galtador.welrotec.d1.card.CardDigitizationState;
import com.galtador.welrotec.d1.card.DigitalCard;
import com.galtador.welrotec.d1.core.D1CException;
import com.galtador.welrotec.d1.core.D1Core;
import com.galtador.welrotec.d1.d1pay.ContactlessTransactionListener;
import com.galtador.welrotec.d1.d1pay.D1PayConfigParams;
import com.galtador.welrotec.d1.d1pay.D1PayDataChangedListener;
import com.galtador.welrotec.d1.d1pay.D1PayDigitalCard;
import com.galtador.welrotec.d1.d1pay.D1PayWallet;
import com.galtador.welrotec.d1.d1pay.DeviceAuthenticationCallback;
import com.galtador.welrotec.d1.d1pay.DeviceAuthenticationTimeoutCallback;
import util.crypto.tables.LockHolderJ;
import util.sdk.core.api.CardManager;
import util.d1pay.core.config.ConfigHolder;
import util.payment.threading.CryptoHelper;
import util.provisioning3.CardProvisioner;

import java.util.Map;
import java.util.concurrent.CountDownLatch;

/**
 * Holds the two collaborators passed in plus its own DefaultCardStore; the counters and decoder
 * keys are static and so are shared by every instance.
 */
public final class D1PayWalletImpl implements D1PayWallet
{
    /**
     * Creates wallet ids and applies card updates for updateDigitalCard and updateCard.
     */
    private final CardProvisioner tpcWrapper;
    /**
     * Asserted before digitization in addDigitalCard, and asked to digitize a card once that
     * card's state reads NOT_DIGITIZED.
     */
    private final CdcvmPolicy cdcvmPolicy;
    /**
     * Per-instance store used for single-card and card-list lookups; reading and changing the
     * default card go through DefaultCardStore's static methods instead.
     */
    private final DefaultCardStore defaultCardStore = new DefaultCardStore();

    /**
     * Stores both collaborators without a null check, so a null policy or wrapper only fails when
     * addDigitalCard or a card update first uses it.
     */
    public D1PayWalletImpl(CdcvmPolicy cdcvmPolicy, CardProvisioner tpcWrapper) {
        this.cdcvmPolicy = cdcvmPolicy;
        this.tpcWrapper = tpcWrapper;
    }

    // Obfuscation state counters
    private static int stateIndex = 1;
    // Keys of the string decoder
    private static char KEY_CHAR_2 = 10686;
    /**
     * KEY_CHAR_2 and KEY_CHAR_4 enter the step of each decodeText round that updates the second
     * char of a pair, while this key and KEY_CHAR_3 enter the step that updates the first char.
     */
    private static char KEY_CHAR_1 = 56040;
    private static char KEY_CHAR_3 = 18219;
    private static char KEY_CHAR_4 = 1434;
    /**
     * Paired with stateIndex: methods add a constant to one counter and store the sum modulo 128
     * in the other, so both values stay between 0 and 127, and the parity tests in each method
     * read these sums.
     */
    private static int stateCounter;

    // Rejects empty strings, empty byte arrays and null values
    public static void verifyParams(Object... params)
    {
        int counter = stateCounter;
        int next = counter + 39;
        stateIndex = next % 128;
        if ((next % 2 == 0 ? 15 : 68) == 15) {
            int length = params.length;
            Object nothing = null;
            nothing.hashCode();
            throw null;
        }
        // With no arguments there is nothing to reject, so the call returns at once; a null array
        // reference would throw NullPointerException at params.length instead.
        if (params.length == 0) {
            counter += 35;
            stateIndex = counter % 128;
            int parity = counter % 2;
            return;
        }
        int count = params.length;
        int index = 0;

        // Scans in argument order and stops at the first rejected value, so for verifyParams("id",
        // new byte[0], null) the byte array raises the exception and the null is never reached.
        // Non-null values of any other type pass whatever they contain, so an empty list or an
        // empty char array is accepted.
        while (index < count) {
            Object param = params[index];
            if ((param instanceof String && TextUtils.isEmpty((String) param))
                    || (param instanceof byte[] && ((byte[]) param).length == 0) || param == null) {
                // The message text comes from decodeText. Because the exception is unchecked and
                // thrown before any task is queued, callers get it at once on their own thread
                // instead of through a callback.
                StringBuilder sb = new StringBuilder();
                sb.append(decodeText("", (TextUtils.lastIndexOf("", '0', 0, 0) + 37)).intern());
                throw new IllegalArgumentException(sb.toString());
            }

            ++index;
            int step = stateIndex + 1;
            stateCounter = step % 128;
            int parity = step % 2;
        }
    }

    @Override
    public final void registerD1PayDataChangedListener(D1PayDataChangedListener listener)
    {
        int next = stateIndex + 91;
        stateCounter = next % 128;
        if ((next % 2 != 0 ? 45 : 53) != 53) {
            throw null;
        }
        // A null listener is rejected before anything is registered, so no partial registration
        // can remain.
        if (listener == null) {
            StringBuilder sb = new StringBuilder();
            sb.append(decodeText("", (36 - (ViewConfiguration.getWindowTouchSlop() >> 8))).intern());
            throw new IllegalArgumentException(sb.toString());
        }
        // Registration is handled entirely by the default ServiceLocator; this class keeps no
        // reference to the listener.
        ServiceLocator.getDefault().registerListener(listener);
        next = stateIndex + 93;
        stateCounter = next % 128;
        if ((next % 2 != 0 ? 1 : 0) != 0) {
            Object nothing = null;
            nothing.hashCode();
            throw null;
        }
    }

    @Override
    public final void unRegisterD1PayDataChangedListener()
    {
        int next = stateIndex + 43;
        stateCounter = next % 128;
        int parity = next % 2;
        // No particular listener is named: the call asks the default ServiceLocator to clear its
        // tokens, and that is the whole effect apart from the counter updates.
        ServiceLocator.getDefault().clearTokens();
        next = stateIndex + 5;
        stateCounter = next % 128;
        if ((next % 2 != 0 ? 69 : 13) != 69) {
            return;
        }
        int unused = 73 / 0;
    }

    @Override
    public final void addDigitalCard(final String cardId, final Callback<Void> callback)
    {
        verifyParams(cardId, callback);
        // Runs before the asynchronous lookup, so a failing assertion surfaces on the caller's
        // thread rather than through the callback.
        cdcvmPolicy.assertCoreWrapper();
        // Digitization happens in two stages that share one callback: the state is looked up
        // first, and only then is digitizeCard called, on the thread that delivered the lookup
        // result.
        getCardDigitizationState(cardId, new Callback<CardDigitizationState>()
        {
            @Override
            public void onSuccess(CardDigitizationState state)
            {
                // Only NOT_DIGITIZED goes on to digitizeCard; both DIGITIZED and
                // DIGITIZATION_IN_PROGRESS are answered with ERROR_D1PAY_DIGITIZATION_COMPLETED,
                // so a card whose digitization is still running is refused as well.
                if (state == CardDigitizationState.NOT_DIGITIZED) {
                    currentCdcvmPolicy().digitizeCard(cardId, callback);
                } else {
                    callback.onError(new D1Exception(ErrorCode.ERROR_D1PAY_DIGITIZATION_COMPLETED));
                }
            }

            @Override
            public void onError(D1Exception exception)
            {
                // Lookup failures, including ERROR_NOT_SUPPORTED for a device without biometrics
                // or keyguard, reach the caller unchanged.
                callback.onError(exception);
            }
        });
        int next = stateCounter + 103;
        stateIndex = next % 128;
        int parity = next % 2;
    }

    // Reads the CDCVM policy while advancing the state counters
    private CdcvmPolicy currentCdcvmPolicy()
    {
        int next = stateIndex + 33;
        stateCounter = next % 128;
        int flag = next % 2 != 0 ? 50 : 24;
        CdcvmPolicy policy = cdcvmPolicy;
        if (flag != 24) {
            int unused = 91 / 0;
        }
        return policy;
    }

    @Override
    public final void getCardDigitizationState(String walletId, Callback<CardDigitizationState> callback)
    {
        int next = stateCounter + 81;
        stateIndex = next % 128;
        if ((next % 2 == 0 ? 1 : 0) != 1) {
            verifyParams(walletId, callback);
            // The whole check runs on the executor, so every answer from this method arrives on an
            // executor thread; walletId is used as the key for the delegated auth token.
            CryptoHelper.getExecutor().execute(() -> {
                // The device qualifies when either biometrics or the device keyguard is SUPPORTED;
                // otherwise the D1Exception thrown below is caught by the second catch and passed
                // to onError as ERROR_NOT_SUPPORTED.
                DeviceCVMEligibilityResult result = DeviceCVMEligibilityChecker.checkDeviceEligibility(D1Core.getApplicationContext());
                try {
                    if (result.getBiometricsSupport() == BiometricsSupport.SUPPORTED || result.getDeviceKeyguardSupport() == DeviceKeyguardSupport.SUPPORTED) {
                        ConfigHolder configHolder = ConfigHolder.getInstance();
                        // When the default ServiceLocator reports a lock, the card counts as
                        // mid-digitization and neither the profile keys nor the token are read.
                        boolean isLocked = ServiceLocator.getDefault().isLocked();
                        int proceed;
                        if (!isLocked) {
                            proceed = 1;
                        } else {
                            proceed = 0;
                        }

                        if (proceed == 1) {
                            // The lock status is refreshed before the profile keys and the token
                            // are read, so the decision reflects the state after the refresh.
                            CdcvmPolicy.refreshLockStatus();
                            String[] profileKeys = ServiceLocator.getDefault().getCardProfileKeys();

                            String token = configHolder.getDelegatedAuthToken(walletId);
                            boolean hasProfiles;
                            if (profileKeys.length > 0) {
                                hasProfiles = true;
                            } else {
                                hasProfiles = false;
                            }

                            // Both conditions must hold. With two profile keys but an empty token,
                            // or with a token but zero profile keys, the answer is NOT_DIGITIZED;
                            // only a non-empty key array together with a non-empty token gives
                            // DIGITIZED.
                            if (hasProfiles && !TextUtils.isEmpty(token)) {
                                int step = stateCounter + 23;
                                stateIndex = step % 128;
                                int parity = step % 2;
                                callback.onSuccess(CardDigitizationState.DIGITIZED);
                                int done = stateCounter + 35;
                                stateIndex = done % 128;
                                int doneParity = done % 2;
                            } else {
                                callback.onSuccess(CardDigitizationState.NOT_DIGITIZED);
                                int done = stateCounter + 35;
                                stateIndex = done % 128;
                                int doneParity = done % 2;
                            }
                        } else {
                            int step = stateIndex + 7;
                            stateCounter = step % 128;
                            if ((step % 2 == 0 ? 0 : 1) != 0) {
                                callback.onSuccess(CardDigitizationState.DIGITIZATION_IN_PROGRESS);
                                CdcvmPolicy.applyPolicy(CdcvmPolicy.policyPkcs7.encryptPKCS7);
                                int unused = 26 / 0;
                            } else {
                                callback.onSuccess(CardDigitizationState.DIGITIZATION_IN_PROGRESS);
                                // The in-progress answer is delivered before applyPolicy is called
                                // with the PKCS7 setting from CdcvmPolicy, so the caller hears
                                // back without waiting for the policy step.
                                CdcvmPolicy.applyPolicy(CdcvmPolicy.policyPkcs7.encryptPKCS7);
                            }
                        }
                    } else {
                        throw new D1Exception(ErrorCode.ERROR_NOT_SUPPORTED);
                    }
                } catch (D1CException e) {
                    callback.onError(CardManager.toD1Exception(e));
                } catch (D1Exception e) {
                    callback.onError(e);
                }

            });
        } else {
            verifyParams(callback, walletId, null, null);
            CryptoHelper.getExecutor().execute(() -> {
                DeviceCVMEligibilityResult result = DeviceCVMEligibilityChecker.checkDeviceEligibility(D1Core.getApplicationContext());
                try {
                    if (result.getBiometricsSupport() == BiometricsSupport.SUPPORTED || result.getDeviceKeyguardSupport() == DeviceKeyguardSupport.SUPPORTED) {
                        ConfigHolder configHolder = ConfigHolder.getInstance();
                        boolean isLocked = ServiceLocator.getDefault().isLocked();
                        int proceed;
                        if (!isLocked) {
                            proceed = 1;
                        } else {
                            proceed = 0;
                        }

                        if (proceed == 1) {
                            CdcvmPolicy.refreshLockStatus();
                            String[] profileKeys = ServiceLocator.getDefault().getCardProfileKeys();

                            String token = configHolder.getDelegatedAuthToken(walletId);
                            boolean hasProfiles;
                            if (profileKeys.length > 0) {
                                hasProfiles = true;
                            } else {
                                hasProfiles = false;
                            }

                            if (hasProfiles && !TextUtils.isEmpty(token)) {
                                int step = stateCounter + 23;
                                stateIndex = step % 128;
                                int parity = step % 2;
                                callback.onSuccess(CardDigitizationState.DIGITIZED);
                                int done = stateCounter + 35;
                                stateIndex = done % 128;
                                int doneParity = done % 2;
                            } else {
                                callback.onSuccess(CardDigitizationState.NOT_DIGITIZED);
                                int done = stateCounter + 35;
                                stateIndex = done % 128;
                                int doneParity = done % 2;
                            }
                        } else {
                            int step = stateIndex + 7;
                            stateCounter = step % 128;
                            if ((step % 2 == 0 ? 0 : 1) != 0) {
                                callback.onSuccess(CardDigitizationState.DIGITIZATION_IN_PROGRESS);
                                CdcvmPolicy.applyPolicy(CdcvmPolicy.policyPkcs7.encryptPKCS7);
                                int unused = 26 / 0;
                            } else {
                                callback.onSuccess(CardDigitizationState.DIGITIZATION_IN_PROGRESS);
                                CdcvmPolicy.applyPolicy(CdcvmPolicy.policyPkcs7.encryptPKCS7);
                            }
                        }
                    } else {
                        throw new D1Exception(ErrorCode.ERROR_NOT_SUPPORTED);
                    }
                } catch (D1CException e) {
                    callback.onError(CardManager.toD1Exception(e));
                } catch (D1Exception e) {
                    callback.onError(e);
                }

            });
        }
        int after = stateIndex + 21;
        stateCounter = after % 128;
        if ((after % 2 != 0 ? 56 : 64) != 64) {
            int unused = 76 / 0;
        }
    }

    @Override
    public final void replenish(final String walletId, final boolean isCdcvmEnabled, final DeviceAuthenticationCallback authCallback, final Callback<Void> callback)
    {
        Runnable task;
        int next = stateIndex + 21;
        stateCounter = next % 128;
        if (((next % 2 != 0 ? 98 : 31) != 98)) {
            // All three arguments must be present, including authCallback, even though the
            // requestReplenishment path further down does not take it.
            verifyParams(walletId, authCallback, callback);
            task = new Runnable() {
                public final void run() {
                    int step = stateIndex + 93;
                    stateCounter = step % 128;
                    String token;
                    try {
                        if (step % 2 == 0) {
                            token = ConfigHolder.getInstance().getDelegatedAuthToken(walletId);
                        } else {
                            ConfigHolder.getInstance().getDelegatedAuthToken(walletId);
                            throw null;
                        }
                    } catch (D1CException e) {
                        // A failed token lookup ends the task after mapping the error through
                        // CardManager.toD1Exception; no card lookup is attempted.
                        callback.onError(CardManager.toD1Exception(e));
                        return;
                    }

                    // The delegated auth token is resolved to the tokenized card id that
                    // identifies the card in DigitalizedCardManager.
                    String cardId = DigitalizedCardManager.getTokenizedCardId(token);

                    // A token that maps to no card, giving a null or empty id, is reported as
                    // ERROR_CARD_NOT_FOUND and nothing further is loaded.
                    if (TextUtils.isEmpty(cardId)) {
                        callback.onError(new D1Exception(ErrorCode.ERROR_CARD_NOT_FOUND));

                        int check = stateCounter + 99;
                        stateIndex = check % 128;
                        if (check % 2 == 0) {
                            Object nothing = null;
                            nothing.hashCode();
                            throw null;
                        }
                        return;
                    }

                    // waitToComplete blocks until the details are loaded, which is acceptable
                    // because this runs on the executor thread and not the caller's;
                    // getCardDetails is given null.
                    AsyncResult<DigitalizedCardDetails> detailsResults = DigitalizedCardManager.getDigitalizedCard(cardId).getCardDetails(null).waitToComplete();
                    final DigitalizedCardDetails cardDetails = detailsResults.getResult();
                    if (detailsResults.isSuccessful() && cardDetails != null) {
                        WalletSdkManager sdkManager = new WalletSdkManager(D1Core.getApplicationContext());
                        String card_scheme = cardDetails.getScheme();
                        // The scheme name comes from decodeText and is compared ignoring case. A
                        // match sends the card through replenishAfterAuth on the freshly built
                        // WalletSdkManager, along with the device-authentication callback; any
                        // other scheme goes to the static requestReplenishment.
                        if (decodeText("", (View.resolveSizeAndState(0, 0, 0) + 4)).intern().equalsIgnoreCase(card_scheme)) {
                            int check = stateIndex + 81;
                            stateCounter = check % 128;
                            if ((check % 2 != 0 ? 49 : 35) != 35) {
                                sdkManager.replenishAfterAuth(cardId, isCdcvmEnabled, authCallback, callback);
                                throw null;
                            }
                            sdkManager.replenishAfterAuth(cardId, isCdcvmEnabled, authCallback, callback);
                            int done = stateIndex + 81;
                            stateCounter = done % 128;
                            int doneParity = done % 2;
                            return;
                        }
                        // This path passes only the card id, the CDCVM flag and the result
                        // callback.
                        WalletSdkManager.requestReplenishment(cardId, isCdcvmEnabled, callback);
                    } else {
                        // Covers both a failed load and a successful one that returned null
                        // details; ResultErrorMapper builds the D1Exception from the AsyncResult.
                        callback.onError(ResultErrorMapper.map(detailsResults));
                    }
                }
            };
        }
        else {
            verifyParams(walletId, authCallback, callback);
            task = new Runnable() {
                public final void run() {
                    int step = stateIndex + 93;
                    stateCounter = step % 128;
                    String token;
                    try {
                        if (step % 2 == 0) {
                            token = ConfigHolder.getInstance().getDelegatedAuthToken(walletId);
                        } else {
                            ConfigHolder.getInstance().getDelegatedAuthToken(walletId);
                            throw null;
                        }
                    } catch (D1CException e) {
                        callback.onError(CardManager.toD1Exception(e));
                        return;
                    }

                    String cardId = DigitalizedCardManager.getTokenizedCardId(token);

                    if (TextUtils.isEmpty(cardId)) {
                        callback.onError(new D1Exception(ErrorCode.ERROR_CARD_NOT_FOUND));

                        int check = stateCounter + 99;
                        stateIndex = check % 128;
                        if (check % 2 == 0) {
                            Object nothing = null;
                            nothing.hashCode();
                            throw null;
                        }
                        return;
                    }

                    AsyncResult<DigitalizedCardDetails> detailsResults = DigitalizedCardManager.getDigitalizedCard(cardId).getCardDetails(null).waitToComplete();
                    final DigitalizedCardDetails cardDetails = detailsResults.getResult();
                    if (detailsResults.isSuccessful() && cardDetails != null) {
                        WalletSdkManager sdkManager = new WalletSdkManager(D1Core.getApplicationContext());
                        String card_scheme = cardDetails.getScheme();
                        if (decodeText("", (View.resolveSizeAndState(0, 0, 0) + 4)).intern().equalsIgnoreCase(card_scheme)) {
                            int check = stateIndex + 81;
                            stateCounter = check % 128;
                            if ((check % 2 != 0 ? 49 : 35) != 35) {
                                sdkManager.replenishAfterAuth(cardId, isCdcvmEnabled, authCallback, callback);
                                throw null;
                            }
                            sdkManager.replenishAfterAuth(cardId, isCdcvmEnabled, authCallback, callback);
                            int done = stateIndex + 81;
                            stateCounter = done % 128;
                            int doneParity = done % 2;
                            return;
                        }
                        WalletSdkManager.requestReplenishment(cardId, isCdcvmEnabled, callback);
                    } else {
                        callback.onError(ResultErrorMapper.map(detailsResults));
                    }
                }
            };
        }

        // Validation has already happened on the caller's thread by now; everything in the task,
        // including the blocking details load, runs on the executor.
        CryptoHelper.getExecutor()
                .execute(task);
    }

    @Override
    public final void replenishODA(final String walletId, final Callback<Void> callback) {
        int next = stateCounter + 75;
        stateIndex = next % 128;
        Runnable task;
        if ((next % 2 == 0 ? 0 : 1) != 1) {
            Object[] params = new Object[5];
            params[1] = walletId;
            params[1] = callback;
            verifyParams(params);
            task = new Runnable() {
                public final void run() {
                    int step = stateCounter + 55;
                    stateIndex = step % 128;
                    String token;
                    try {
                        if (step % 2 != 0) {
                            token = ConfigHolder.getInstance().getDelegatedAuthToken(walletId);
                        } else {
                            ConfigHolder.getInstance().getDelegatedAuthToken(walletId);
                            throw null;
                        }
                    } catch (D1CException e) {
                        callback.onError(CardManager.toD1Exception(e));
                        return;
                    }

                    int check = stateCounter + 29;
                    stateIndex = check % 128;
                    if ((check % 2 == 0 ? 71 : 70) == 71) {
                        // Card id resolution is the same as in replenish: the delegated auth token
                        // for walletId maps to a tokenized card id.
                        String lookedUpId = DigitalizedCardManager.getTokenizedCardId(token);
                        TextUtils.isEmpty(lookedUpId);
                        throw null;
                    }

                    String cardId = DigitalizedCardManager.getTokenizedCardId(token);

                    // A missing card id ends the task with ERROR_CARD_NOT_FOUND before any details
                    // are requested.
                    if (TextUtils.isEmpty(cardId)) {
                        callback.onError(new D1Exception(ErrorCode.ERROR_CARD_NOT_FOUND));
                        return;
                    }

                    // Loads the card details while blocking on the executor thread, as replenish
                    // does.
                    AsyncResult<DigitalizedCardDetails> detailsResult = DigitalizedCardManager.getDigitalizedCard(cardId).getCardDetails(null).waitToComplete();
                    DigitalizedCardDetails cardDetails = detailsResult.getResult();
                    if (detailsResult.isSuccessful()) {
                        int verify = stateCounter + 3;
                        stateIndex = verify % 128;
                        if (verify % 2 == 0) {
                            Object nothing = null;
                            nothing.hashCode();
                            throw null;
                        }

                        if (cardDetails != null) {
                            // Only cards whose details report ODA support are handed to
                            // WalletSdkManager.replenishODA; any other card gets
                            // ERROR_NOT_SUPPORTED, with no fallback to ordinary replenishment.
                            if (cardDetails.isVisaODASupported()) {
                                new WalletSdkManager(D1Core.getApplicationContext());
                                WalletSdkManager.replenishODA(cardId, callback);
                            } else {
                                callback.onError(new D1Exception(ErrorCode.ERROR_NOT_SUPPORTED));
                            }

                            return;
                        }
                    }

                    // Reached when the load failed, or when it succeeded but returned null
                    // details; both cases are mapped from the AsyncResult.
                    callback.onError(ResultErrorMapper.map(detailsResult));
                }
            };
        } else {
            verifyParams(walletId, callback);
            task = new Runnable() {
                public final void run() {
                    int step = stateCounter + 55;
                    stateIndex = step % 128;
                    String token;
                    try {
                        if (step % 2 != 0) {
                            token = ConfigHolder.getInstance().getDelegatedAuthToken(walletId);
                        } else {
                            ConfigHolder.getInstance().getDelegatedAuthToken(walletId);
                            throw null;
                        }
                    } catch (D1CException e) {
                        callback.onError(CardManager.toD1Exception(e));
                        return;
                    }

                    int check = stateCounter + 29;
                    stateIndex = check % 128;
                    if ((check % 2 == 0 ? 71 : 70) == 71) {
                        String lookedUpId = DigitalizedCardManager.getTokenizedCardId(token);
                        TextUtils.isEmpty(lookedUpId);
                        throw null;
                    }

                    String cardId = DigitalizedCardManager.getTokenizedCardId(token);

                    if (TextUtils.isEmpty(cardId)) {
                        callback.onError(new D1Exception(ErrorCode.ERROR_CARD_NOT_FOUND));
                        return;
                    }

                    AsyncResult<DigitalizedCardDetails> detailsResult = DigitalizedCardManager.getDigitalizedCard(cardId).getCardDetails(null).waitToComplete();
                    DigitalizedCardDetails cardDetails = detailsResult.getResult();
                    if (detailsResult.isSuccessful()) {
                        int verify = stateCounter + 3;
                        stateIndex = verify % 128;
                        if (verify % 2 == 0) {
                            Object nothing = null;
                            nothing.hashCode();
                            throw null;
                        }

                        if (cardDetails != null) {
                            if (cardDetails.isVisaODASupported()) {
                                new WalletSdkManager(D1Core.getApplicationContext());
                                WalletSdkManager.replenishODA(cardId, callback);
                            } else {
                                callback.onError(new D1Exception(ErrorCode.ERROR_NOT_SUPPORTED));
                            }

                            return;
                        }
                    }

                    callback.onError(ResultErrorMapper.map(detailsResult));
                }
            };
        }

        CryptoHelper.getExecutor().execute(task);
        int after = stateCounter + 97;
        stateIndex = after % 128;
        if ((after % 2 == 0 ? 20 : 36) != 36) {
            int unused = 54 / 0;
        }
    }

    @Override
    public final void getDigitalCard(String walletId, Callback<D1PayDigitalCard> callback) {
        int next = stateCounter + 27;
        stateIndex = next % 128;

        if ((next % 2 == 0 ? 0 : 1) != 0) {
            verifyParams(walletId, callback);
        } else {
            verifyParams(callback, walletId, null);
        }

        // Only validation happens here on the caller's thread; the lookup and the callback are
        // left to this instance's DefaultCardStore.
        defaultCardStore.getCard(walletId, callback);
        int after = stateCounter + 121;
        stateIndex = after % 128;
        if (((after % 2 != 0 ? 0 : 1) != 0)) {
            int unused = 32 / 0;
        }
    }

    @Override
    public final void getDigitalCardList(Callback<Map<String, D1PayDigitalCard>> callback) {
        int next = stateIndex + 91;
        stateCounter = next % 128;
        int parity = next % 2;
        verifyParams(callback);
        // The card map comes from the instance store; this method adds just the null check on the
        // callback.
        defaultCardStore.listCards(callback);
        int after = stateCounter + 29;
        stateIndex = after % 128;
        int afterParity = after % 2;
    }

    @Override
    public final void getDefaultPaymentDigitalCard(Callback<String> callback) {
        int next = stateIndex + 95;
        stateCounter = next % 128;
        int parity = next % 2;
        verifyParams(callback);
        // Default-card queries use DefaultCardStore's static methods, not this instance's store,
        // so they are not tied to the wallet object.
        DefaultCardStore.getDefaultCard(callback);
        next = stateCounter + 95;
        stateIndex = next % 128;
        if (next % 2 == 0) {
            Object nothing = null;
            nothing.hashCode();
            throw null;
        }
    }

    @Override
    public final void setDefaultPaymentDigitalCard(String walletId, Callback<Void> callback) {
        int next = stateCounter + 69;
        stateIndex = next % 128;
        int parity = next % 2;
        verifyParams(walletId, callback);
        // startManualModePayment depends on this through updateDefaultCard, which waits for this
        // callback before the payment starts.
        DefaultCardStore.setDefaultCard(walletId, callback);
        next = stateCounter + 45;
        stateIndex = next % 128;
        int afterParity = next % 2;
    }

    @Override
    public final void unsetDefaultPaymentDigitalCard(Callback<Void> callback) {
        int next = stateIndex + 23;
        stateCounter = next % 128;
        int parity = next % 2;
        verifyParams(callback);
        // updateDefaultCard calls this when it is given a null card id, which is how a transaction
        // puts back the no-default state it found.
        DefaultCardStore.unsetDefaultCard(callback);
        next = stateCounter + 61;
        stateIndex = next % 128;
        int afterParity = next % 2;
    }

    @Override
    public final void updateDigitalCard(final String card, final D1PayDigitalCard digitalCard, final CardAction action, final Callback<Boolean> callback) {
        int next = stateIndex + 111;
        stateCounter = next % 128;
        Runnable task;
        if ((next % 2 != 0 ? 87 : 22) != 87) {
            verifyParams(card, digitalCard, action, callback);
            task = new Runnable() {
                public final void run() {
                    int step = stateIndex + 9;
                    stateCounter = step % 128;
                    int parity = step % 2;

                    try {
                        // The card id comes from the digital card, while card is passed through
                        // unchanged to createWalletId and doUpdateDigitalCard.
                        String cardId = digitalCard.getCardID();
                        String walletId;
                        try {
                            // A D1CException here is treated like a missing id, so the check below
                            // creates one.
                            walletId = ConfigHolder.getInstance().getWalletId();
                        } catch (D1CException e) {
                            walletId = null;
                        }
                        // With no stored wallet id, whether null or empty, a new one is derived
                        // from the card reference and the digital card id and then confirmed
                        // through ConfigHolder. A failed confirmation is ignored and the new id is
                        // still used for this update.
                        if (TextUtils.isEmpty(walletId)) {
                            walletId = tpcWrapper.createWalletId(card, cardId);
                            try {
                                ConfigHolder.getInstance().confirmCredential(walletId);
                            } catch (D1CException ignored) {
                            }
                        }

                        // Only card id, state, scheme, last four digits, expiry date and wallet id
                        // are carried over; the remaining constructor arguments are null.
                        DigitalCard newDigitalCard = new DigitalCard(cardId, digitalCard.getState(), digitalCard.getScheme(),
                                digitalCard.getLast4(), digitalCard.getExpiryDate(), null, null, null, walletId, null, null);
                        tpcWrapper.doUpdateDigitalCard(card, newDigitalCard, action, callback);
                    } catch (D1Exception e) {
                        // Errors from createWalletId and doUpdateDigitalCard arrive here;
                        // D1CException from ConfigHolder does not, because both of those calls
                        // catch it on the spot.
                        callback.onError(e);
                        return;
                    }
                    int done = stateIndex + 47;
                    stateCounter = done % 128;
                    int doneParity = done % 2;
                }
            };
        } else {
            Object[] params = new Object[2];
            params[1] = card;
            params[1] = digitalCard;
            params[4] = action;
            params[3] = callback;
            verifyParams(params);
            task = new Runnable() {
                public final void run() {
                    int step = stateIndex + 9;
                    stateCounter = step % 128;
                    int parity = step % 2;

                    try {
                        String cardId = digitalCard.getCardID();
                        String walletId;
                        try {
                            walletId = ConfigHolder.getInstance().getWalletId();
                        } catch (D1CException e) {
                            walletId = null;
                        }
                        if (TextUtils.isEmpty(walletId)) {
                            walletId = tpcWrapper.createWalletId(card, cardId);
                            try {
                                ConfigHolder.getInstance().confirmCredential(walletId);
                            } catch (D1CException ignored) {
                            }
                        }

                        DigitalCard newDigitalCard = new DigitalCard(cardId, digitalCard.getState(), digitalCard.getScheme(),
                                digitalCard.getLast4(), digitalCard.getExpiryDate(), null, null, null, walletId, null, null);
                        tpcWrapper.doUpdateDigitalCard(card, newDigitalCard, action, callback);
                    } catch (D1Exception e) {
                        callback.onError(e);
                        return;
                    }
                    int done = stateIndex + 47;
                    stateCounter = done % 128;
                    int doneParity = done % 2;
                }
            };
        }

        // The rebuild and the provisioner call both run on the executor, so the callback is
        // reached from that thread.
        CryptoHelper.getExecutor().execute(task);
        int after = stateCounter + 15;
        stateIndex = after % 128;
        if ((after % 2 == 0 ? 51 : 14) != 14) {
            throw null;
        }
    }

    /**
     * Runs the same wallet-id resolution and DigitalCard rebuild as the updateDigitalCard task,
     * but on the calling thread and with an untyped Callback.
     */
    private void updateCard(final D1PayDigitalCard digitalCard, final String card, final CardAction action, final Callback callback) {
        int step = stateIndex + 9;
        stateCounter = step % 128;
        int parity = step % 2;

        try {
            String cardId = digitalCard.getCardID();
            String walletId;
            try {
                walletId = ConfigHolder.getInstance().getWalletId();
            } catch (D1CException e) {
                walletId = null;
            }
            if (TextUtils.isEmpty(walletId)) {
                walletId = tpcWrapper.createWalletId(card, cardId);
                try {
                    ConfigHolder.getInstance().confirmCredential(walletId);
                } catch (D1CException ignored) {
                }
            }

            DigitalCard newDigitalCard = new DigitalCard(cardId, digitalCard.getState(), digitalCard.getScheme(),
                    digitalCard.getLast4(), digitalCard.getExpiryDate(), null, null, null, walletId, null, null);
            tpcWrapper.doUpdateDigitalCard(card, newDigitalCard, action, callback);
        } catch (D1Exception e) {
            callback.onError(e);
            return;
        }
        int done = stateIndex + 47;
        stateCounter = done % 128;
        int doneParity = done % 2;
    }

    @Override
    public final void startManualModePayment(final String cardId) {
        // The manual-mode listener comes from D1PayConfigParams; if none is configured,
        // verifyParams throws IllegalArgumentException here, before any default card changes.
        final ContactlessTransactionListener listener = D1PayConfigParams.getInstance().getManualModeContactlessTransactionListener();
        verifyParams(cardId, listener);
        // Single-element arrays let the anonymous callbacks pass results back to the task, because
        // captured locals must be effectively final; the latch counts down once, from whichever
        // callback fires.
        final String[] defaultCardId = new String[]{null};
        final D1Exception[] lookupError = new D1Exception[]{null};
        final CountDownLatch latch = new CountDownLatch(1);
        CryptoHelper.getExecutor().execute(new Runnable() {
            public final void run() {
                Exception failure;
                try {
                    getDefaultPaymentDigitalCard(new Callback<String>() {
                        @Override
                        public final void onSuccess(String id) {
                            defaultCardId[0] = id;
                            latch.countDown();
                        }

                        @Override
                        public final void onError(D1Exception e) {
                            lookupError[0] = e;
                            latch.countDown();
                        }
                    });
                    ServiceLocator.getDefault();
                    // Blocks the executor thread until getDefaultPaymentDigitalCard answers; the
                    // ServiceLocator.getDefault() result just before it is discarded.
                    ServiceLocator.awaitLatch(latch);
                    D1Exception error = lookupError[0];
                    if (error != null) {
                        int step = stateCounter + 75;
                        stateIndex = step % 128;
                        // A failed lookup stops the task before any default changes; the catch
                        // below hands it to the listener wrapped in ERROR_D1PAY.
                        throw error;
                    }

                    String currentDefault = defaultCardId[0];
                    // The comparison ignores case. With default A1 and cardId a1 nothing is
                    // switched; with default A1 and cardId B2, or with no default at all, B2
                    // becomes the default before authentication starts.
                    if (currentDefault == null || !cardId.equalsIgnoreCase(currentDefault)) {
                        updateDefaultCard(cardId);
                        int step = stateIndex + 13;
                        stateCounter = step % 128;
                    }

                    PaymentBusinessService paymentService = PaymentBusinessManager.getPaymentBusinessService();
                    // Wraps the configured listener so that the recorded default is put back
                    // before the listener hears about completion or an error; restore failures are
                    // swallowed so the listener is still notified.
                    ContactlessListenerAdapter adapter = new ContactlessListenerAdapter(listener) {
                        @Override
                        public final void onTransactionCompleted(TransactionContext context) {
                            try {
                                // defaultCardId[0] holds the default from before the switch. Null
                                // means there was none, so restoring unsets the default. The
                                // restore also runs when no switch happened, which simply sets the
                                // same card again.
                                D1PayWalletImpl.this.restoreDefaultCard(defaultCardId[0]);
                            } catch (Exception ignored) {
                            }

                            super.onTransactionCompleted(context);
                        }

                        @Override
                        public final void onError(SDKError<PaymentServiceErrorCode> error) {
                            try {
                                D1PayWalletImpl.this.restoreDefaultCard(defaultCardId[0]);
                            } catch (Exception ignored) {
                            }

                            super.onError(error);
                        }
                    };
                    // A device-authentication timeout also puts the previous default back; onTimer
                    // ignores the remaining count.
                    adapter.setTimeoutCallback(new DeviceAuthenticationTimeoutCallback() {
                        @Override
                        public final void onTimeout() {
                            try {
                                D1PayWalletImpl.this.restoreDefaultCard(defaultCardId[0]);
                            } catch (Exception ignored) {
                            }

                        }

                        @Override
                        public final void onTimer(int remaining) {
                        }
                    });
                    // Contactless authentication starts with the adapter. Any exception from the
                    // steps above, including the rethrown lookup error, falls into the catch and
                    // reaches the listener wrapped in ERROR_D1PAY.
                    paymentService.startAuthentication(adapter, PaymentType.CONTACTLESS);
                    return;
                } catch (Exception e) {
                    failure = e;
                }

                listener.onError(new D1Exception(ErrorCode.ERROR_D1PAY, failure));
            }
        });
        int after = stateIndex + 93;
        stateCounter = after % 128;
        int afterParity = after % 2;
    }

    // Puts the previous default card back while advancing the state counters
    private void restoreDefaultCard(String cardId) throws D1Exception {
        int next = stateIndex + 1;
        stateCounter = next % 128;
        int flag = next % 2 != 0 ? 0 : 1;
        // Errors from updateDefaultCard propagate to the adapter callbacks, which ignore them.
        updateDefaultCard(cardId);
        if (flag != 1) {
            Object nothing = null;
            nothing.hashCode();
            throw null;
        }
        int after = stateCounter + 45;
        stateIndex = after % 128;
        if ((after % 2 == 0 ? 0 : 1) != 1) {
            int unused = 83 / 0;
        }
    }

    // Sets the given card as default, or clears the default when null, and waits for the result
    private void updateDefaultCard(String cardId) throws D1Exception {
        final CountDownLatch latch = new CountDownLatch(1);
        final D1Exception[] error = new D1Exception[]{null};

        try {
            Callback<Void> resultCallback = new Callback<Void>() {
                @Override
                public final void onSuccess(Void result) {
                    latch.countDown();
                }

                @Override
                public final void onError(D1Exception e) {
                    error[0] = e;
                    latch.countDown();
                }
            };
            // A non-null id is set as the default; null calls unsetDefaultPaymentDigitalCard, for
            // example when the transaction began with no default card.
            if ((cardId != null ? 0 : 1) != 1) {
                this.setDefaultPaymentDigitalCard(cardId, resultCallback);
            } else {
                this.unsetDefaultPaymentDigitalCard(resultCallback);
            }

            ServiceLocator.getDefault();
            // Blocks until either callback counts down. An exception thrown by the calls above or
            // by the wait itself is recorded as ERROR_D1PAY wrapping the cause.
            ServiceLocator.awaitLatch(latch);
            int step = stateCounter + 35;
            stateIndex = step % 128;
            int parity = step % 2;
        } catch (Exception e) {
            error[0] = new D1Exception(ErrorCode.ERROR_D1PAY, e);
        }

        // Whatever was recorded, a callback error or a wrapped exception, is thrown after the
        // wait, so callers learn of a failure at once on their own thread.
        D1Exception failure = error[0];
        if ((failure != null ? 17 : 70) != 70) {
            int step = stateIndex + 13;
            stateCounter = step % 128;
            int parity = step % 2;
            throw failure;
        }
    }

    @Override
    public final void setContactlessTransactionAllowed(boolean enabled) {
        int next = stateIndex + 99;
        stateCounter = next % 128;

        if ((next % 2 != 0 ? 29 : 82) != 82) {
            // The flag is forwarded to the default ServiceLocator and not stored in this class.
            ServiceLocator.getDefault().setContactlessAllowed(enabled);
            int unused = 30 / 0;
        } else {
            ServiceLocator.getDefault().setContactlessAllowed(enabled);
        }
    }

    // Decodes an obfuscated string in pairs of chars over 16 rounds
    private static String decodeText(String text, int len)
    {
        char[] data = text != null ? text.toCharArray() : null;
        String decoded;
        // The lock guards LockHolderJ.position, the static cursor that this loop uses as its
        // index, so concurrent calls to this method cannot move each other's position.
        synchronized (LockHolderJ.lock) {
            char[] transData = new char[data.length];
            LockHolderJ.position = 0;
            char[] workChars = new char[2];
            // Each pass reads two chars, so the input must have even length; an odd length would
            // read past the end of the array.
            while (LockHolderJ.position < data.length) {
                workChars[0] = data[LockHolderJ.position];
                workChars[1] = data[LockHolderJ.position + 1];
                // The round key starts at 58224 and drops by 40503 after each of the 16 rounds, so
                // it is 17721 in the second round and -22782 in the third. Each round first
                // recomputes the second char from the first, then the first from the new second.
                int roundKey = 58224;
                for (int round = 0; round < 16; round++) {
                    char right = workChars[1];
                    char left = workChars[0];
                    char newRight = (char) (right
                            - (left + roundKey ^ (left << 4) + KEY_CHAR_2 ^ (left >>> 5) + KEY_CHAR_4));
                    workChars[1] = newRight;
                    int mixed = newRight + roundKey ^ (newRight << 4) + KEY_CHAR_3;
                    workChars[0] = (char) (left - ((newRight >>> 5) + KEY_CHAR_1 ^ mixed));
                    roundKey -= 40503;
                }
                transData[LockHolderJ.position] = workChars[0];
                transData[LockHolderJ.position + 1] = workChars[1];
                LockHolderJ.position += 2;
            }
            // Only the first len decoded chars become the result, so len must not exceed the input
            // length or the String constructor throws.
            decoded = new String(transData, 0, len);
        }
        return decoded;
    }
}
