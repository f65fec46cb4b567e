/*
 * Connects a card SDK's push-provisioning calls to Google Pay's TapAndPayClient for one Activity.
 * initialize builds a TokenService against the SDK-configured server URL and a TapAndPayHelper
 * bound to the activity. Later calls go through those two objects: isCardDigitized asks the token
 * service, and addCard activates the helper and, on success, sends a Google Pay OEM payload
 * through the token service. activateCardWithIdv and the data-changed and wallet-result calls go
 * straight to the helper. Results reach the caller's listener through wrapper listeners, and each
 * method also steps two class-wide counters and may log decoded messages under a shared tag.
 */
package util.digitization;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.google.android.gms.tapandpay.TapAndPayClient;
import com.galtador.tpcsdk.manager.TPCManager;
import com.galtador.tpcsdk.manager.exception.TPCSDKException;
import com.galtador.tpcsdk.manager.exception.TPCSDKExceptionType;
import com.galtador.tpcsdk.manager.listener.TPCSDKDataChangedListener;
import com.galtador.tpcsdk.manager.listener.TPCSDKListener;
import com.galtador.tpcsdk.model.CardInfo;
import com.galtador.tpcsdk.model.OEMPayType;
import com.galtador.tpcsdk.model.TPCResult;
import com.galtador.tpcsdk.provisioning.CardDigitizationStatus;
import com.galtador.tpcsdk.provisioning.PushProvisioning;
import util.crypto5.BitPermutation;
import util.logging.StringPool;
import util.network.HttpClientFactory;

/**
 * Concrete PushProvisioning whose result type is String; an instance is only usable after
 * initialize has created tokenService and tapAndPayHelper.
 */
final public class TapAndPayProvisioning extends PushProvisioning<String> {

    /**
     * Key read by decodeLiteral on every call; it is assigned only by initDecodeKey, which the
     * static initializer runs before the first decode.
     */
    private static long decodeKey;
    /**
     * opIndex and opStep are class-wide counters shared by all instances and by the static
     * decoder. They start at 0 and 1 and only have positive constants added before % 128, so they
     * stay within 0..127.
     */
    static int opIndex;
    static String logTag;
    static int opStep;
    /**
     * Created lazily by initialize and reused on later calls; null until then.
     */
    private TokenService tokenService;
    /**
     * Package-visible so getCardProvisioner and same-package classes can reach it; set lazily by
     * initialize.
     */
    TapAndPayHelper tapAndPayHelper;
    /**
     * Activity given to the constructor; used both to create the helper and to obtain the
     * TapAndPayClient.
     */
    private Activity activity;

    static {
        opStep = 1;
        // The key must be set before logTag is decoded on the next line, because decodeLiteral
        // reads decodeKey.
        initDecodeKey();
        logTag = decodeLiteral("", -android.os.Process.getGidForName("")).intern();
        // (a ^ b) + ((a & b) << 1) equals a + b, so opStep becomes (opIndex + 93) % 128, where
        // opIndex is whatever decodeLiteral last wrote.
        int i = (opIndex ^ 93) + ((opIndex & 93) << 1);
        opStep = i % 128;
    }

    /**
     * Only stores the activity; no service, helper or client is built until initialize runs.
     */
    public TapAndPayProvisioning(Activity activity) {
        this.activity = activity;
    }

    /**
     * Needs a non-null listener and a non-null activity; otherwise it takes the failure path at
     * the end and never activates the helper.
     */
    public final void initialize(TPCSDKListener<Boolean> listener) {
        int i = (opStep ^ 81) + ((opStep & 81) << 1);
        opIndex = i % 128;
        if (listener != null) {
            i = ((opIndex | 125) << 1) - (opIndex ^ 125);
            opStep = i % 128;
            if (activity != null) {
                // The error log below runs only when the two decoded strings differ; the flow
                // continues either way.
                String text = decodeLiteral("", -TextUtils.indexOf("", '0', 0, 0)).intern();
                float length = PointF.length(0.0F, 0.0F);
                if (!text.equals(decodeLiteral("", -(length > 0.0F ? 1 : length == 0.0F ? 0 : -1) + 1).intern())) {
                    i = (opIndex ^ 9) + ((opIndex & 9) << 1);
                    opStep = i % 128;
                    StringPool.logError(logTag, decodeLiteral("", -View.MeasureSpec.makeMeasureSpec(0, 0) + 1).intern());
                    i = ((opStep | 85) << 1) - (opStep ^ 85);
                    opIndex = i % 128;
                }
                // Lazy creation means a repeated initialize keeps the same TokenService and
                // TapAndPayHelper, and only rewires and reactivates them.
                if (tokenService == null) {
                    // The HTTP client targets the URL from TPCManager's current config, so the
                    // config must be loaded before the first initialize.
                    tokenService = new TokenService(HttpClientFactory.create(TPCManager.getInstance().getConfig().getUrl()));
                    i = (opIndex ^ 37) + ((opIndex & 37) << 1);
                    opStep = i % 128;
                }
                if (tapAndPayHelper == null) {
                    i = (opStep & 11) + (opStep | 11);
                    opIndex = i % 128;
                    tapAndPayHelper = TapAndPayHelper.create(activity);
                    i = (opIndex & 51) + (opIndex | 51);
                    opStep = i % 128;
                }

                // The TapAndPayClient is fetched again from the stored activity on each call and
                // pushed into the helper with the token service, before activate uses them.
                tapAndPayHelper.setClient(TapAndPayClient.getClient(this.activity));
                tapAndPayHelper.setTokenService(tokenService);
                // The caller's listener only gets the activation result through LoggingListener,
                // which also receives this instance.
                tapAndPayHelper.activate(new LoggingListener(this, listener));
                i = (opIndex & 39) + (opIndex | 39);
                opStep = i % 128;
                return;
            }
        }
        // Reached when the listener or the activity is null.
        String text = decodeLiteral("", Color.blue(0) + 1).intern();
        if (!text.equals(decodeLiteral("", TextUtils.indexOf("", "", 0) + 1).intern())) {
            i = (opIndex ^ 87) + ((opIndex & 87) << 1);
            opStep = i % 128;
            StringPool.logError(logTag, TPCSDKExceptionType.INVALID_CALLBACK_LISTENER_LOG.getErrorMsg());
        }
        // A null listener gets no callback at all. A listener with a null activity receives
        // TPC_SERVER_MISSING_PARAM.
        if (listener != null) {
            listener.onError(new TPCSDKException(TPCSDKExceptionType.TPC_SERVER_MISSING_PARAM));
            i = (opStep ^ 79) + ((opStep & 79) << 1);
            opIndex = i % 128;
        }
        i = (opIndex & 49) + (opIndex | 49);
        opStep = i % 128;
    }

    @Override
    public final void isCardDigitized(final CardInfo card, final TPCSDKListener<CardDigitizationStatus> listener) {
        int i = ((opIndex | 23) << 1) - (opIndex ^ 23);
        opStep = i % 128;
        if (listener != null && card != null) {
            String text = decodeLiteral("", (ViewConfiguration.getTouchSlop() >> 8) + 1).intern();
            if (!text.equals(decodeLiteral("", -ExpandableListView.getPackedPositionChild(0L)).intern())) {
                i = (opStep ^ 15) + ((opStep & 15) << 1);
                opIndex = i % 128;
                long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                StringPool.logError(logTag, decodeLiteral("", elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1).intern());
                i = ((opStep | 79) << 1) - (opStep ^ 79);
                opIndex = i % 128;
            }
            // The digitization status comes back through TokenListenerWrapper, which keeps this
            // instance, the caller's listener and the card.
            tokenService.requestTokens(card, true, new TokenListenerWrapper(this, listener, card));
            i = (opIndex ^ 67) + ((opIndex & 67) << 1);
            opStep = i % 128;
            return;
        }
        // Failure path for a null card or listener; only a non-null listener is told of the error.
        String text = decodeLiteral("", TextUtils.getTrimmedLength("") + 1).intern();
        if (!text.equals(decodeLiteral("", -View.MeasureSpec.makeMeasureSpec(0, 0) + 1).intern())) {
            i = (opStep ^ 63) + ((opStep & 63) << 1);
            opIndex = i % 128;
            StringPool.logError(logTag, TPCSDKExceptionType.INVALID_CALLBACK_LISTENER_LOG.getErrorMsg());
            i = (opIndex ^ 125) + ((opIndex & 125) << 1);
            opStep = i % 128;
        }
        if (listener != null) {
            listener.onError(new TPCSDKException(TPCSDKExceptionType.TPC_SERVER_MISSING_PARAM));
            i = ((opStep | 5) << 1) - (opStep ^ 5);
            opIndex = i % 128;
        }
        i = (opIndex ^ 7) + ((opIndex & 7) << 1);
        opStep = i % 128;
    }

    @Override
    public final void addCard(final CardInfo card, final TPCSDKListener<String> listener) {
        int i = (opStep ^ 21) + ((opStep & 21) << 1);
        opIndex = i % 128;
        // Both arguments are required; with a missing card the listener, if present, gets
        // TPC_SERVER_MISSING_PARAM and nothing is provisioned.
        if (listener == null || card == null) {
            String text = decodeLiteral("", -(ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 1).intern();
            if (!text.equals(decodeLiteral("", -(ViewConfiguration.getLongPressTimeout() >> 16) + 1).intern())) {
                i = ((opStep | 5) << 1) - (opStep ^ 5);
                opIndex = i % 128;
                StringPool.logError(logTag, TPCSDKExceptionType.INVALID_CALLBACK_LISTENER_LOG.getErrorMsg());
                i = (opStep & 99) + (opStep | 99);
                opIndex = i % 128;
            }
            if (listener != null) {
                listener.onError(new TPCSDKException(TPCSDKExceptionType.TPC_SERVER_MISSING_PARAM));
                i = (opIndex ^ 119) + ((opIndex & 119) << 1);
                opStep = i % 128;
            }
            i = (opStep ^ 49) + ((opStep & 49) << 1);
            opIndex = i % 128;
            return;
        }
        String text = decodeLiteral("", (android.os.Process.myPid() >> 22) + 1).intern();
        if (!text.equals(decodeLiteral("", TextUtils.indexOf("", "", 0) + 1).intern())) {
            i = (opIndex & 17) + (opIndex | 17);
            opStep = i % 128;
            StringPool.logError(logTag, decodeLiteral("", -View.MeasureSpec.getSize(0) + 1).intern());
            i = (opStep ^ 113) + ((opStep & 113) << 1);
            opIndex = i % 128;
        }

        // A one-element array gives the wrapper and the anonymous listener one shared, mutable
        // slot while the captured variable itself stays final; onSuccess reads id[0] at callback
        // time, not at creation.
        final String[] id = new String[1];
        // Inner listener: it forwards onStart and onError to the caller unchanged and turns a
        // success into the second stage, provisionGooglePay.
        TPCSDKListener<String> listenerWrapper = new TPCSDKListener<String>() {
            // stateStep and stateIndex are this listener's own class-wide counters, stepped the
            // same way as opIndex and opStep.
            private static int stateStep;
            private static short[] shortTable;
            private static int stateIndex = 1;
            private static byte[] byteTable = {};
            // charOffset is added to the first char, lengthOffset to the requested length, and
            // tableOffset to the table index inside decryptChars.
            private static int charOffset = 337929953;
            private static int lengthOffset = 14;
            private static int tableOffset = -1620250331;

            @Override
            public final void onStart() {
                int i = ((stateIndex | 27) << 1) - (stateIndex ^ 27);
                stateStep = i % 128;
                // Logs only when the two decrypted strings differ; the caller's onStart is called
                // either way.
                String text = decryptChars(-15 - (android.os.Process.myPid() >> 22),
                        (byte) (TextUtils.lastIndexOf("", '0', 0, 0) + 1),
                        -TextUtils.getOffsetBefore("", 0) + 0x60930edb,
                        (short) (-(ViewConfiguration.getScrollBarFadeDuration() >> 16) - 111),
                        (ViewConfiguration.getPressedStateDuration() >> 16) + 0xebdb9991).intern();
                if (!text.equals(decryptChars((ViewConfiguration.getFadingEdgeLength() >> 16) - 15,
                        (byte) TextUtils.getCapsMode("", 0, 0),
                        -View.MeasureSpec.makeMeasureSpec(0, 0) + 0x60930edb,
                        (short) ((ViewConfiguration.getEdgeSlop() >> 16) - 111),
                        (android.os.Process.myTid() >> 22) + 0xebdb9991).intern())) {
                    i = (stateIndex & 27) + (stateIndex | 27);
                    stateStep = i % 128;
                    long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                    StringPool.logError(logTag, decryptChars(-Color.blue(0) - 15,
                            (byte) (TextUtils.indexOf("", '0', 0, 0) + 1),
                            (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 0x60930ee2,
                            (short) (-TextUtils.indexOf("", '0', 0, 0) - 22),
                            -337929869 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1))
                            .intern());
                    i = (stateIndex ^ 17) + ((stateIndex & 17) << 1);
                    stateStep = i % 128;
                }
                listener.onStart();
                i = (stateIndex ^ 45) + ((stateIndex & 45) << 1);
                stateStep = i % 128;
            }

            @Override
            public final void onSuccess(final TPCResult<String> result) {
                int i = ((stateStep | 123) << 1) - (stateStep ^ 123);
                stateIndex = i % 128;
                String text = decryptChars(-TextUtils.indexOf("", "", 0) - 15,
                        (byte) TextUtils.indexOf("", ""),
                        -ExpandableListView.getPackedPositionGroup(0L) + 0x60930edb,
                        (short) (-(ViewConfiguration.getLongPressTimeout() >> 16) - 111),
                        (ViewConfiguration.getDoubleTapTimeout() >> 16) - 337929839).intern();
                float maxVolume = AudioTrack.getMaxVolume();
                if (!text.equals(decryptChars((maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) - 16,
                        (byte) (KeyEvent.getMaxKeyCode() >> 16),
                        Color.alpha(0) + 0x60930edb,
                        (short) ((ViewConfiguration.getMaximumDrawingCacheSize() >> 24) - 111),
                        -(ViewConfiguration.getMinimumFlingVelocity() >> 16) + 0xebdb9991).intern())) {
                    long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                    // The logged text ends with the raw result string, which then goes on as the
                    // opc argument.
                    StringPool.logError(logTag, decryptChars(-(ViewConfiguration.getMinimumFlingVelocity() >> 16) - 15,
                            (byte) (ViewConfiguration.getTapTimeout() >> 16),
                            -(KeyEvent.getMaxKeyCode() >> 16) + 0x60930f05,
                            (short) (View.getDefaultSize(0, 0) - 70),
                            -(packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1) + 0xebdb9972)
                            .intern() + result.getResult());
                    i = (stateIndex ^ 57) + ((stateIndex & 57) << 1);
                    stateStep = i % 128;
                }
                // id[0] becomes the token id and the result string the opc for the OEM payload;
                // the caller's listener is passed along for the final outcome.
                provisionGooglePay(card, id[0], result.getResult(), listener);
                i = (stateStep & 87) + (stateStep | 87);
                stateIndex = i % 128;
            }

            @Override
            public final void onError(TPCSDKException throwable) {
                int i = (stateIndex & 59) + (stateIndex | 59);
                stateStep = i % 128;
                float maxVolume = AudioTrack.getMaxVolume();
                String text = decryptChars((ViewConfiguration.getScrollBarSize() >> 8) - 15,
                        (byte) (-(maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 1),
                        -AndroidCharacter.getMirror('0') + 0x60930f0b,
                        (short) (AndroidCharacter.getMirror('0') - 159),
                        -ExpandableListView.getPackedPositionGroup(0L) + 0xebdb9991).intern();
                if (!text.equals(decryptChars(TextUtils.indexOf("", "", 0, 0) - 15,
                        (byte) TextUtils.indexOf("", "", 0),
                        -TextUtils.indexOf("", '0', 0) + 0x60930eda,
                        (short) (-(ViewConfiguration.getScrollDefaultDelay() >> 16) - 111),
                        -TextUtils.lastIndexOf("", '0', 0, 0) + 0xebdb9990).intern())) {
                    float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                    long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                    // These two logs append the exception type's message and then its code, each
                    // after a decrypted prefix.
                    StringPool.logError(logTag, decryptChars(-(fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1) - 15,
                            (byte) (ViewConfiguration.getTapTimeout() >> 16),
                            -ImageFormat.getBitsPerPixel(0) + 0x60930f37,
                            (short) (-Color.blue(0) - 27),
                            (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 0xebdb9963)
                            .intern() + throwable.getExceptionType().getErrorMsg());
                    StringPool.logError(logTag, decryptChars(TextUtils.lastIndexOf("", '0') - 14,
                            (byte) (-TextUtils.indexOf("", '0', 0, 0) - 1),
                            (ViewConfiguration.getScrollBarSize() >> 8) + 0x60930f6e,
                            (short) (46 - (ViewConfiguration.getTapTimeout() >> 16)),
                            -View.resolveSize(0, 0) + 0xebdb9964)
                            .intern() + throwable.getExceptionType().getErrorCode());
                    i = ((stateIndex | 123) << 1) - (stateIndex ^ 123);
                    stateStep = i % 128;
                }
                // The original exception goes to the caller without being wrapped or changed.
                listener.onError(throwable);
                i = (stateStep & 105) + (stateStep | 105);
                stateIndex = i % 128;
            }

            // Decodes an encoded string from the lookup table.
            private static String decryptChars(int length, byte mask, int index, short delta, int firstChar) {
                StringBuilder builder = new StringBuilder();
                int lengthBase = lengthOffset;
                // The requested length is shifted by lengthOffset; a sum of exactly -1 means the
                // length is read from the table instead.
                int count = length + lengthBase;
                int i;
                boolean fromTable;
                if (count == -1) {
                    i = (stateIndex ^ 13) + ((stateIndex & 13) << 1);
                    stateStep = i % 128;
                    fromTable = true;
                } else {
                    fromTable = false;
                }
                if (fromTable) {
                    i = (stateStep ^ 59) + ((stateStep & 59) << 1);
                    stateIndex = i % 128;
                    // shortTable is read only when byteTable is null, both for the length and for
                    // the per-char deltas.
                    if (byteTable == null) {
                        count = (short) (shortTable[tableOffset + index] + lengthBase);
                    } else {
                        count = (byte) (byteTable[tableOffset + index] + lengthBase);
                    }
                }
                // A count of zero or less yields an empty string.
                if (count > 0) {
                    i = (stateStep ^ 9) + ((stateStep & 9) << 1);
                    stateIndex = i % 128;
                    // Reading starts at the far end of the span and moves backward, one entry per
                    // char after the first.
                    int position = index + count - 2 + tableOffset + (fromTable ? 1 : 0);
                    // The first char does not come from the table; it is firstChar plus
                    // charOffset, truncated to 16 bits.
                    char current = (char) (firstChar + charOffset);
                    builder.append(current);
                    for (int n = 1; n < count; n++) {
                        short value;
                        if (byteTable != null) {
                            value = (byte) (byteTable[position] + delta);
                        } else {
                            value = (short) (shortTable[position] + delta);
                        }
                        position--;
                        // Each later char is the previous char plus (table entry + delta) XOR
                        // mask, so every char depends on all chars before it.
                        current += value ^ mask;
                        builder.append(current);
                    }
                }
                return builder.toString();
            }
        };

        // The wrapper gets this instance, the caller's listener, the shared id slot and the inner
        // listener that continues the flow.
        ProvisionListenerWrapper proxy = new ProvisionListenerWrapper(this, listener, id, listenerWrapper);
        // Unlike initialize, this passes only a listener, so it relies on the client and token
        // service already set on the helper.
        tapAndPayHelper.activate(proxy);
        i = (opIndex & 63) + (opIndex | 63);
        opStep = i % 128;
        if (i % 2 == 0) {
            ((TapAndPayProvisioning) null).superHashCode();
            throw null;
        }
    }

    @Override
    public final void activateCardWithIdv(final CardInfo card, final String identifier, final TPCSDKListener<CardDigitizationStatus> snapshot) {
        int i = ((opIndex | 51) << 1) - (opIndex ^ 51);
        opStep = i % 128;
        if (card != null) {
            i = (opStep ^ 33) + ((opStep & 33) << 1);
            opIndex = i % 128;
            if (!TextUtils.isEmpty(card.getUserDetails().getName())) {
                i = (opStep & 63) + (opStep | 63);
                opIndex = i % 128;
                if (!TextUtils.isEmpty(card.getScheme())) {
                    i = (opIndex ^ 31) + ((opIndex & 31) << 1);
                    opStep = i % 128;
                    if (!TextUtils.isEmpty(identifier)) {
                        float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                        String text = decodeLiteral("", (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1) + 1).intern();
                        float length = PointF.length(0.0F, 0.0F);
                        if (!text.equals(decodeLiteral("", (length > 0.0F ? 1 : length == 0.0F ? 0 : -1) + 1).intern())) {
                            i = (opIndex & 37) + (opIndex | 37);
                            opStep = i % 128;
                            String message;
                            // Java uses only the low five bits of an int shift distance, so >> 119
                            // shifts by 23.
                            if (i % 2 == 0) {
                                message = decodeLiteral("", (ViewConfiguration.getTouchSlop() >> 119) * 1);
                            } else {
                                message = decodeLiteral("", (ViewConfiguration.getTouchSlop() >> 8) + 1);
                            }
                            StringPool.logError(logTag, message.intern());
                            i = (opIndex ^ 105) + ((opIndex & 105) << 1);
                            opStep = i % 128;
                        }
                        // The status arrives through StatusListenerWrapper, which keeps this
                        // instance and the caller's listener.
                        tapAndPayHelper.activate(card, identifier, new StatusListenerWrapper(this, snapshot));
                        i = (opStep ^ 77) + ((opStep & 77) << 1);
                        opIndex = i % 128;
                        return;
                    }
                }
            }
        }
        // Failure path: it logs conditionally, then throws, so snapshot is never notified here.
        String text = decodeLiteral("", -android.os.Process.getGidForName("")).intern();
        if (!text.equals(decodeLiteral("", View.MeasureSpec.getSize(0) + 1).intern())) {
            i = (opIndex & 25) + (opIndex | 25);
            opStep = i % 128;
            StringPool.logError(logTag, TPCSDKExceptionType.TPC_SERVER_MISSING_PARAM.getErrorMsg());
            i = (opStep & 47) + (opStep | 47);
            opIndex = i % 128;
        }
        throw new IllegalArgumentException(TPCSDKExceptionType.TPC_SERVER_MISSING_PARAM.getErrorMsg());
    }

    @Override
    public final void registerDataChangedListener(TPCSDKDataChangedListener cb) {
        int i = ((opStep ^ 35) + ((opStep & 35) << 1));
        opIndex = i % 128;
        tapAndPayHelper.setDataChangedListener(cb);
        i = (opIndex & 29) + (opIndex | 29);
        opStep = i % 128;
    }

    @Override
    public final void removeDataChangedListener() {
        int i = (opIndex ^ 109) + ((opIndex & 109) << 1);
        opStep = i % 128;
        tapAndPayHelper.clearDataChangedListener();
        if (i % 2 == 0) {
            ((TapAndPayProvisioning) null).superHashCode();
            throw null;
        }
    }

    @Override
    public final void handleWalletResult(int requestCode, int resultCode, Intent data) {
        int i = ((opIndex | 15) << 1) - (opIndex ^ 15);
        opStep = i % 128;
        tapAndPayHelper.handleWalletResult(requestCode, resultCode, data);
        i = (opStep ^ 11) + ((opStep & 11) << 1);
        opIndex = i % 128;
    }

    /**
     * Second stage of addCard, called only from the inner listener's onSuccess; TransactHandler
     * receives the listener and card to report the outcome.
     */
    private void provisionGooglePay(CardInfo card, String tokenId, String opc, final TPCSDKListener<String> snapshot) {
        int i = (opStep & 79) + (opStep | 79);
        opIndex = i % 128;
        String text = decodeLiteral("", 1 - (ViewConfiguration.getTouchSlop() >> 8)).intern();
        if (!text.equals(decodeLiteral("", TextUtils.getTrimmedLength("") + 1).intern())) {
            i = (opStep & 87) + (opStep | 87);
            opIndex = i % 128;
            StringPool.logError(logTag, decodeLiteral("", 1 - View.MeasureSpec.getSize(0)).intern());
            i = (opIndex ^ 125) + ((opIndex & 125) << 1);
            opStep = i % 128;
        }
        // The OEM type is fixed to GOOGLE_PAY; the token id and opc come straight from the addCard
        // flow.
        tokenService.sendOemPayload(OEMPayType.GOOGLE_PAY, card, tokenId, opc, new TransactHandler(this, snapshot, card));
        i = (opIndex & 19) + (opIndex | 19);
        opStep = i % 128;
        if (i % 2 == 0) {
            ((TapAndPayProvisioning) null).superHashCode();
            throw null;
        }
    }

    // Decodes an encoded string literal with the class key; the first four chars are the seed.
    private static String decodeLiteral(final String literal, final int hashCode) {
        int i = (opStep ^ 75) + ((opStep & 75) << 1);
        opIndex = i % 128;
        // A null literal is passed on to BitPermutation.decodeString as a null array.
        char[] data = (char[])((literal != null) ? literal.toCharArray() : literal);
        data = BitPermutation.decodeString(decodeKey, data, hashCode);
        // Worked indexing: at c = 5 the char is XORed with data[1] and with 1 * decodeKey, and at
        // c = 8 with data[0] and 4 * decodeKey. The long product is cast to char, so only its low
        // 16 bits count.
        int c = 4;

        // The ':' versus '?' test is just c < data.length.
        for (; (c < data.length ? ':' : '?') == ':'; c++) {
            i = (opStep ^ 43) + ((opStep & 43) << 1);
            opIndex = i % 128;
            data[c] = ((char) (data[c] ^ data[c % 4] ^ (c - 4) * decodeKey));
        }

        // The result leaves out the four leading seed chars.
        String result = new String(data, 4, data.length - 4);
        i = (opStep ^ 117) + ((opStep & 117) << 1);
        opIndex = i % 128;
        if (i % 2 != 0) {
            ((TapAndPayProvisioning) null).superHashCode();
            throw null;
        }
        return result;
    }

    /**
     * Called once, from the static initializer, before any literal is decoded.
     */
    static void initDecodeKey() {
        decodeKey = -8398537914273730235L;
    }

    /**
     * Returns the superclass hashCode, skipping any override in this class.
     */
    private int superHashCode() {
        return super.hashCode();
    }

    /**
     * Package-level access to the tag decoded in the static initializer.
     */
    static String getLogTag() {
        return logTag;
    }

    /**
     * Lets same-package classes reach an instance's helper; it is null if initialize has not
     * created it yet.
     */
    static TapAndPayHelper getCardProvisioner(TapAndPayProvisioning provisioning) {
        return provisioning.tapAndPayHelper;
    }
}
