/*
 * Decides whether a contactless token request can yield card bytes, and reports each failure to
 * the payment listener held by AppContext. readTokens calls loadCardBytes, which tries
 * loadDisabledCardBytes first, then loadDefaultCardBytes. If both return null, it reads a stored
 * SDKError to choose which callback to send and ends the PaymentSession. loadDefaultCardBytes runs
 * validateCard, which checks the default contactless card's state, key count and channel policy.
 * Trace, log and error texts are built at runtime by decryptText and decryptChars from static
 * fields that initSecrets sets in the static initializer.
 */
package util.cardholder.verify;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.welrotec.mfs.mwsdk.dcm.DigitalizedCardState;
import com.welrotec.mfs.mwsdk.dcm.PaymentType;
import com.welrotec.mfs.mwsdk.exception.InternalComponentException;
import com.welrotec.mfs.mwsdk.payment.PaymentServiceErrorCode;
import com.welrotec.mfs.mwsdk.payment.engine.ContactlessPaymentServiceListener;
import com.welrotec.mfs.mwsdk.sdkconfig.SDKError;

import util.auth.ConnectionMode;
import util.bytes.ByteUtils;
import util.card.CardInfo3;
import util.card2.CardInfoService;
import util.h.xy.codec.CryptoUtils;
import util.holder.AttributeKey;
import util.holder.Defaults;
import util.holder.Holder;
import util.holder.PaymentSession;
import util.h.xy.keys.ChannelConstants;
import util.log.NativeLogger;
import util.payment.AppContext;
import util.payment.CardStatusChecker;
import util.payment.PaymentCallback;
import util.payment.PaymentCallbacks;
import util.card.json.SignatureHolder;
import util.cardholder.core.storage.CardSessionHolder;
import util.cardholder.core.storage.ChannelPolicy;
import util.crypto4.CipherState;
import util.crypto4.CryptoDecoder;

import java.util.ArrayList;
import java.util.List;

public class ContactlessPaymentHandler implements CardSession {

    /**
     * Multiplied by the character position in decryptChars, so position 0 is not affected by it.
     */
    private static long secretKey;

    /**
     * Table that decryptChars reads from, starting at its offset argument.
     */
    private static char[] keyChars;

    /**
     * XORed, together with nonce and salt, into every character that decryptText produces.
     */
    private static char keyChar;

    private static long nonce;

    private static int salt;

    private static final String BLANK;

    static {
        // Runs when the class initializes, so the key fields are set before any decrypt call, and
        // before BLANK is assigned.
        initSecrets();
        BLANK = "";
    }

    /**
     * Delegates to readTokens and returns its List<Byte>, or null, typed as Object.
     */
    @Override
    public Object getTokens(final Object input) {
        return readTokens(input);
    }

    /**
     * Boxes each byte into a new list in array order; a null or zero-length result from
     * loadCardBytes gives null, not an empty list.
     */
    public List<Byte> readTokens(final Object input) {
        final long startTime = System.currentTimeMillis();
        final byte[] cardBytes = loadCardBytes();
        // The trace label is produced by decryptText from platform-derived arguments, and intern()
        // returns the canonical String instance; startTime lets trace measure the time spent in
        // loadCardBytes.
        CryptoUtils.trace(decryptText((char) (-1 - MotionEvent.axisFromString("")), Long.signum(ViewConfiguration.getZoomControlsTimeout()) - 1, "\0\0\0\0", "", "").intern(), startTime);
        final List<Byte> tokens = new ArrayList<Byte>();
        if (cardBytes != null && cardBytes.length != 0) {
            for (final byte value : cardBytes) {
                tokens.add(value);
            }
            return tokens;
        }
        return null;
    }

    /**
     * Order matters: a non-null result from the availability check wins outright, then the
     * default-card check, and only when both give null is the stored ERROR_STATE consulted.
     */
    private byte[] loadCardBytes() {
        final long startTime = System.currentTimeMillis();
        final ContactlessPaymentServiceListener listener = AppContext.INSTANCE.getListener();
        final byte[] disabledBytes = loadDisabledCardBytes();
        if (disabledBytes == null) {
            CryptoUtils.trace(decryptText((char) (64890 - (byte) KeyEvent.getModifierMetaStateMask()), (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 400539803, "\0\0\0\0", "", "").intern(), startTime);
            final long defaultStartTime = System.currentTimeMillis();
            final byte[] defaultBytes = loadDefaultCardBytes();
            if (defaultBytes == null) {
                CryptoUtils.trace(decryptText((char) ((ViewConfiguration.getFadingEdgeLength() >> 16) + 37080), android.os.Process.myTid() >> 22, "\0\0\0\0", "", "").intern(), defaultStartTime);
                final long errorStartTime = System.currentTimeMillis();
                final Holder<SDKError> errorHolder = Defaults.getDefault().get(AttributeKey.ERROR_STATE);
                if (errorHolder != null && errorHolder.getValue() != null) {
                    // The casts assume the stored error code is a PaymentServiceErrorCode; any
                    // other type would throw ClassCastException here.
                    switch (((PaymentServiceErrorCode) ((SDKError) errorHolder.getValue()).getErrorCode())) {
                        // These five codes are forwarded to the listener unchanged, with the
                        // stored message.
                        case CARD_ACTIVATION_FAILED:
                        case CARD_ALREADY_ACTIVATED:
                        case OPERATION_NOT_ALLOWED:
                        case KEY_STORE_INACCESSIBLE:
                        case UNSUPPORTED_CARD_TYPE: {
                            ((SDKError) errorHolder.getValue()).getErrorCode();
                            dispatchError(listener, (PaymentServiceErrorCode) ((SDKError) errorHolder.getValue()).getErrorCode(), ((SDKError) errorHolder.getValue()).getErrorMessage());
                            PaymentSession.INSTANCE.end();
                            return PaymentCallback.EMPTY;
                        }
                        // Before forwarding, the card session is reset when the stored signature
                        // holder's key holder is ACTIVE or PENDING.
                        case CARD_NOT_EXISTING: {
                            final Holder signatureHolder = Defaults.getDefault().get(AttributeKey.SIGNATURE_HOLDER);
                            if (signatureHolder != null && signatureHolder.getValue() != null && (((SignatureHolder) signatureHolder.getValue()).getKeyHolder() == ConnectionMode.ACTIVE || ((SignatureHolder) signatureHolder.getValue()).getKeyHolder() == ConnectionMode.PENDING)) {
                                resetSession();
                            }
                            ((SDKError) errorHolder.getValue()).getErrorCode();
                            dispatchError(listener, (PaymentServiceErrorCode) ((SDKError) errorHolder.getValue()).getErrorCode(), ((SDKError) errorHolder.getValue()).getErrorMessage());
                            PaymentSession.INSTANCE.end();
                            return PaymentCallback.EMPTY;
                        }
                        // Reported through onNoDefaultCard instead of onError, preceded by
                        // onSdkNotInitialized when the card status is active.
                        case NO_DEFAULT_CARD: {
                            if (CardStatusChecker.INSTANCE.getStatus().isActive()) {
                                PaymentCallbacks.onSdkNotInitialized(AppContext.INSTANCE.getListener());
                            }
                            PaymentCallbacks.onNoDefaultCard(listener);
                            PaymentSession.INSTANCE.end();
                            return PaymentCallback.EMPTY;
                        }
                        // Every other stored code is reported as BIOFP_CONDITION_NOT_SATISFIED,
                        // keeping only the stored message.
                        default: {
                            ((SDKError) errorHolder.getValue()).getErrorCode();
                            dispatchError(listener, PaymentServiceErrorCode.BIOFP_CONDITION_NOT_SATISFIED, ((SDKError) errorHolder.getValue()).getErrorMessage());
                            PaymentSession.INSTANCE.end();
                            return PaymentCallback.EMPTY;
                        }
                    }
                }
                else {
                    // No stored error: the elapsed time is traced and control falls through to the
                    // final return null.
                    CryptoUtils.trace(decryptText((char) (TextUtils.getCapsMode("", 0, 0) + 23613), View.getDefaultSize(0, 0), "\0\0\0\0", "", "").intern(), errorStartTime);
                }
            }
            else {
                // A zero-length array is still returned but is not passed to ByteUtils.store.
                if (defaultBytes.length > 0) {
                    ByteUtils.store(defaultBytes);
                }
                return defaultBytes;
            }
        }
        else {
            return disabledBytes;
        }
        // Reached only when both loaders returned null and ERROR_STATE held no error.
        return null;
    }

    /**
     * The labeled block returns null unless a PAYMENT_ALLOWED holder exists and holds false; only
     * then is the card validated. A true result from validateCard means the request was already
     * handled, so PaymentCallback.EMPTY is returned; false gives null.
     */
    private byte[] loadDefaultCardBytes() {
        final ContactlessPaymentServiceListener listener = AppContext.INSTANCE.getListener();
        notAllowed: {
            final Holder<Boolean> allowedHolder;
            if ((allowedHolder = Defaults.getDefault().get(AttributeKey.PAYMENT_ALLOWED)) != null) {
                if (!allowedHolder.getValue()) {
                    break notAllowed;
                }
            }
            return null;
        }
        if (validateCard(listener)) {
            return PaymentCallback.EMPTY;
        }
        return null;
    }

    /**
     * Same labeled-block pattern on CARD_AVAILABLE: a missing holder or a true value returns null,
     * and only a stored false triggers the reset and error below.
     */
    private byte[] loadDisabledCardBytes() {
        final ContactlessPaymentServiceListener listener = AppContext.INSTANCE.getListener();
        notAvailable: {
            final Holder<Boolean> availableHolder;
            if ((availableHolder = Defaults.getDefault().get(AttributeKey.CARD_AVAILABLE)) != null) {
                if (!availableHolder.getValue()) {
                    break notAvailable;
                }
            }
            return null;
        }
        // The session is reset before the listener hears of the error.
        resetSession();
        PaymentCallbacks.onError(listener, PaymentServiceErrorCode.BIOFP_CONDITION_NOT_SATISFIED, decryptChars((ViewConfiguration.getJumpTapTimeout() >> 16) + 28, ImageFormat.getBitsPerPixel(0) + 1, (char) (22606 - TextUtils.indexOf("", '0', 0))).intern());
        return PaymentCallback.EMPTY;
    }

    /**
     * When the card status is active, onSdkNotInitialized is sent first to the AppContext
     * listener, then onError to the given listener.
     */
    private final void dispatchError(final ContactlessPaymentServiceListener listener, final PaymentServiceErrorCode code, final String message) {
        if (CardStatusChecker.INSTANCE.getStatus().isActive()) {
            PaymentCallbacks.onSdkNotInitialized(AppContext.INSTANCE.getListener());
        }
        PaymentCallbacks.onError(listener, code, message);
    }

    /**
     * Logs a runtime-built tag and message through NativeLogger, then dispatches the code with an
     * empty message.
     */
    private final void notifyErrorCode(final ContactlessPaymentServiceListener listener, final PaymentServiceErrorCode code) {
        final String tag = decryptText((char) (36946 - Long.signum(SystemClock.elapsedRealtimeNanos())), Color.red(0), "\0\0\0\0", "", "").intern();
        final float complexToFloat = TypedValue.complexToFloat(0);
        NativeLogger.log(tag, decryptText((char) (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1), TextUtils.lastIndexOf("", '0') + 1, "\0\0\0\0", "", "").intern());
        dispatchError(listener, code, "");
    }

    /**
     * Returns true when the request has been handled here, by an error callback, an exception, or
     * all three channels being locked. Returns false only after PAYMENT_ALLOWED has been set to
     * true. A null card id, a missing card, a suspended card, zero or negative keys, and a failed
     * policy check each send one error before returning true.
     */
    private boolean validateCard(final ContactlessPaymentServiceListener listener) {
        try {
            final String cardId = getDefaultCardId();
            if ((cardId != null)) {
                final CardInfo3 cardInfo = CardSessionHolder.INSTANCE.lookup(cardId);
                if ((cardInfo != null)) {
                    // A suspended card goes through notifyErrorCode, so it is logged as well as
                    // dispatched.
                    if (cardInfo.getState() == DigitalizedCardState.SUSPENDED) {
                        final ContactlessPaymentServiceListener contactlessPaymentServiceListener = listener;
                        final PaymentServiceErrorCode err = PaymentServiceErrorCode.CARD_SUSPENDED;
                        notifyErrorCode(contactlessPaymentServiceListener, err);
                        return true;
                    }
                    // A key count of zero or below is reported as CARD_OUT_OF_PAYMENT_KEYS.
                    if (cardInfo.getKeyCount() <= 0) {
                        if (cardInfo.getKeyCount() <= 0) {
                            dispatchError(listener, PaymentServiceErrorCode.CARD_OUT_OF_PAYMENT_KEYS, decryptChars(26 - TextUtils.getOffsetBefore("", 0), 27 - ExpandableListView.getPackedPositionChild(0L), (char) View.MeasureSpec.getMode(0)).intern());
                            return true;
                        }
                        cardInfo.getState();
                        cardInfo.getKeyCount();
                        return true;
                    }
                    else {
                        cardInfo.getKeyCount();
                        // When contactless, QR and DSRP are all locked, true is returned with no
                        // callback sent.
                        if (ChannelPolicy.INSTANCE.isEnabled(ChannelConstants.CONTACTLESS_LOCKED) && ChannelPolicy.INSTANCE.isEnabled(ChannelConstants.QR_LOCKED) && ChannelPolicy.INSTANCE.isEnabled(ChannelConstants.DSRP_LOCKED)) {
                            return true;
                        }
                        // On success, PAYMENT_ALLOWED is stored as true in Defaults, so a later
                        // loadDefaultCardBytes no longer finds it false and returns null without
                        // validating.
                        if (isPaymentAllowed(cardId)) {
                            final Holder<Boolean> allowedHolder = new Holder<Boolean>(true);
                            Defaults.getDefault().put(AttributeKey.PAYMENT_ALLOWED, allowedHolder);
                            return false;
                        }
                        // Policy refused: reported as PAYMENT_WRONG_STATE, then control reaches
                        // return true below.
                        dispatchError(listener, PaymentServiceErrorCode.PAYMENT_WRONG_STATE, decryptChars((ViewConfiguration.getFadingEdgeLength() >> 16) + 26, 54 - KeyEvent.normalizeMetaState(0), (char) KeyEvent.getDeadChar(0, 0)).intern());
                    }
                }
                else {
                    // No CardInfo3 found for the id is reported as CARD_OUT_OF_PAYMENT_KEYS.
                    dispatchError(listener, PaymentServiceErrorCode.CARD_OUT_OF_PAYMENT_KEYS, decryptChars(View.resolveSizeAndState(0, 0, 0) + 26, 28 - KeyEvent.getDeadChar(0, 0), (char) (ViewConfiguration.getJumpTapTimeout() >> 16)).intern());
                }
            }
            else {
                // A null id, including one caused by a storage exception in getDefaultCardId, is
                // reported as NO_DEFAULT_CARD.
                dispatchError(listener, PaymentServiceErrorCode.NO_DEFAULT_CARD, decryptText((char) (android.os.Process.myTid() >> 22), ViewConfiguration.getMaximumDrawingCacheSize() >> 24, "\0\0\0\0", "", "").intern());
            }
            return true;
        }
        catch (InternalComponentException e) {
            e.getMessage();
            // An InternalComponentException from the lookup or the policy checks is reported as
            // STORAGE_COMPONENT_ERROR, carrying the exception's message.
            dispatchError(listener, PaymentServiceErrorCode.STORAGE_COMPONENT_ERROR, e.getMessage());
            return true;
        }
    }

    /**
     * Checks contactless, QR and DSRP in turn; a channel counts only when it is enabled and not
     * locked, and then isAllowed must pass. Example: QR enabled, QR unlocked and isAllowed false
     * gives false even if contactless passed, while a locked or disabled channel is skipped.
     */
    private boolean isPaymentAllowed(final String cardId) throws InternalComponentException {
        if (ChannelPolicy.INSTANCE.isEnabled(ChannelConstants.CONTACTLESS_ENABLED) && !ChannelPolicy.INSTANCE.isEnabled(ChannelConstants.CONTACTLESS_LOCKED) && !ChannelPolicy.INSTANCE.isAllowed(cardId, PaymentType.CONTACTLESS, true)) {
            return false;
        }
        if (ChannelPolicy.INSTANCE.isEnabled(ChannelConstants.QR_ENABLED) && !ChannelPolicy.INSTANCE.isEnabled(ChannelConstants.QR_LOCKED) && !ChannelPolicy.INSTANCE.isAllowed(cardId, PaymentType.QR, true)) {
            return false;
        }
        if (ChannelPolicy.INSTANCE.isEnabled(ChannelConstants.DSRP_ENABLED) && !ChannelPolicy.INSTANCE.isEnabled(ChannelConstants.DSRP_LOCKED) && !ChannelPolicy.INSTANCE.isAllowed(cardId, PaymentType.DSRP, true)) {
            return false;
        }
        return true;
    }

    /**
     * Turns a storage exception into null, which validateCard treats as having no default card.
     */
    private String getDefaultCardId() {
        try {
            return CardInfoService.getCardIdFor(PaymentType.CONTACTLESS);
        }
        catch (InternalComponentException e) {
            e.getMessage();
            return null;
        }
    }

    /**
     * A new CardSessionReset is created on each call and given a null argument.
     */
    private void resetSession() {
        new CardSessionReset().reset(null);
    }

    // Decodes an obfuscated string constant from its state, data and key parts.
    private static String decryptText(char seed, int offset, String state, String data, String key) {
        final char[] keyState = key != null ? key.toCharArray() : null;
        final char[] dataChars = data != null ? data.toCharArray() : null;
        final char[] mixState = state != null ? state.toCharArray() : null;
        synchronized (CipherState.LOCK) {
            final char[] left = keyState.clone();
            final char[] right = mixState.clone();
            left[0] = (char) (seed ^ left[0]);
            right[2] += (char) offset;
            final int length = dataChars.length;
            final char[] result = new char[length];
            CipherState.index = 0;
            while (CipherState.index < length) {
                final int previous = (CipherState.index + 2) % 4;
                final int next = (CipherState.index + 3) % 4;
                CipherState.lastChar = (char) ((left[CipherState.index % 4] * 32718 + right[previous]) % 65535);
                right[next] = (char) ((left[next] * 32718 + right[previous]) / 65535);
                left[next] = CipherState.lastChar;
                result[CipherState.index] = (char) (int) (left[next] ^ dataChars[CipherState.index] ^ nonce ^ salt ^ keyChar);
                CipherState.index++;
            }
            return new String(result);
        }
    }

    // Decodes an obfuscated string constant from a slice of the key table.
    private static String decryptChars(int length, int offset, char seed) {
        synchronized (CryptoDecoder.LOCK) {
            final char[] result = new char[length];
            CryptoDecoder.index = 0;
            while (CryptoDecoder.index < length) {
                result[CryptoDecoder.index] = (char) (int) (keyChars[CryptoDecoder.index + offset] ^ CryptoDecoder.index * secretKey ^ seed);
                CryptoDecoder.index++;
            }
            return new String(result);
        }
    }

    /**
     * Assigns fixed constants, so calling it again restores the same key state that the static
     * initializer set.
     */
    static void initSecrets() {
        nonce = 0L;
        salt = -893113595;
        keyChar = '\0';
        secretKey = 1240521233879923439L;
        keyChars = new char[]{};
    }
}
