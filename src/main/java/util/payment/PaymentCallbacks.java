package util.payment;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.welrotec.mfs.mwsdk.dcm.DigitalizedCard;
import com.welrotec.mfs.mwsdk.dcm.DigitalizedCardStatus;
import com.welrotec.mfs.mwsdk.payment.PaymentServiceErrorCode;
import com.welrotec.mfs.mwsdk.payment.PaymentServiceListener;
import com.welrotec.mfs.mwsdk.payment.engine.ContactlessPaymentServiceListener;
import com.welrotec.mfs.mwsdk.payment.engine.DeactivationStatus;
import com.welrotec.mfs.mwsdk.payment.engine.QRCodePaymentServiceListener;
import com.welrotec.mfs.mwsdk.payment.engine.RemotePaymentServiceListener;
import com.welrotec.mfs.mwsdk.payment.engine.TransactionContext;
import com.welrotec.mfs.mwsdk.sdkconfig.SDKController;
import com.welrotec.mfs.mwsdk.sdkconfig.SDKServiceState;

import java.io.UnsupportedEncodingException;

import util.crypto4.CipherState;
import util.crypto4.CryptoDecoder;
import util.crypto4.DecodeState;
import util.crypto4.DecodeState3;
import util.crypto4.DecodeState4;
import util.crypto4.DecodeTables;
import util.payment.service.PaymentSdkGuard;
import util.h.xy.keys.SessionManager;
import util.log.NativeLogger;
import util.app.notify.NotifyHelper;

/**
 * Builds the runnables that forward payment events to a {@link PaymentServiceListener} and posts them.
 */
public final class PaymentCallbacks {

    static final String EMPTY;
    static int stateIndex;
    static int stateCounter;

    static {
        EMPTY = "";
        stateCounter = 1;
        int i = 0 + 103;
        stateCounter = i % 128;
        int p = i % 2;
    }

    static String access$3700() {
        int i = stateCounter;
        int j = ((i | 1) << 1) - (i ^ 1);
        int k = stateIndex = j % 128;
        int p = j % 2;
        String s = EMPTY;
        int m = k + 43;
        stateCounter = m % 128;
        int q = m % 2;
        return s;
    }

    /** Loads the payment profile keys before a card is offered for payment. */
    public static void prepareKeys() {
        SessionManager.ProfileFetcher.fetch();
    }

    public static void onSdkNotInitialized(PaymentServiceListener listener) {
        int i = stateCounter;
        int j = ((i | 0x17) << 1) - (i ^ 0x17);
        stateIndex = j % 128;
        int p = j % 2;
        dispatch(createTransactionStartedRunnable(listener));
        int k = stateIndex;
        int m = ((k | 0x2d) << 1) - (k ^ 0x2d);
        stateCounter = m % 128;
        int q = m % 2;
    }

    public static void notifyDisconnected(PaymentServiceListener listener) {
        int i = stateCounter + 74 - 1;
        stateIndex = i % 128;
        if (i % 2 != 0) {}
        dispatch(createFirstTapRunnable(listener));
    }

    public static void onTransactionCompleted2(PaymentServiceListener listener, TransactionContext context) {
        int i = stateCounter;
        int j = ((i | 0x11) << 1) - (i ^ 0x11);
        stateIndex = j % 128;
        int p = j % 2;
        PaymentSdkGuard.check();
        ErrorFactory.sdkController.verify();
        dispatch(createTransactionCompletedRunnable(listener, context));
        int k = stateCounter + 68 - 1;
        stateIndex = k % 128;
        if ((k % 2 != 0 ? 48 : 93) == 48) {
            ((PaymentCallbacks) null).super$hashCode();
            throw null;
        }
    }

    public static void onNextTransactionReady2(PaymentServiceListener listener, DeactivationStatus status,
            DigitalizedCardStatus cardStatus, DigitalizedCard card) {
        int i = stateCounter + 23;
        stateIndex = i % 128;
        if (i % 2 != 0) {}
        dispatch(createNextTransactionReadyRunnable(listener, status, cardStatus, card));
    }

    public static void onNoDefaultCard(PaymentServiceListener listener) {
        int i = stateIndex + 123;
        stateCounter = i % 128;
        if (i % 2 == 0) {}
        PaymentSdkGuard.check();
        ErrorFactory.sdkController.verify();
        dispatch(createDisconnectedRunnable(listener));
        int j = stateCounter + 108 - 1;
        stateIndex = j % 128;
        int p = j % 2;
    }

    public static void onPaymentFailed(PaymentServiceListener listener, int errorCode) {
        int i = stateIndex + 28 - 1;
        stateCounter = i % 128;
        int even = i % 2 == 0 ? 1 : 0;
        dispatch(createFailureRunnable(listener, errorCode));
        if (even == 1) {
            ((PaymentCallbacks) null).super$hashCode();
            throw null;
        }
        int j = stateCounter;
        int k = (j & 0x51) + (j | 0x51);
        stateIndex = k % 128;
        int p = k % 2;
    }

    public static void onFirstTapCompleted2(PaymentServiceListener listener) {
        int i = stateCounter + 43;
        stateIndex = i % 128;
        int p = i % 2;
        PaymentSdkGuard.check();
        ErrorFactory.sdkController.verify();
        dispatch(createNoDefaultCardRunnable(listener));
        int j = stateIndex + 7;
        stateCounter = j % 128;
        int q = j % 2;
    }

    public static void onEnrollmentRequired(PaymentServiceListener listener) {
        int i = stateCounter + 102 - 1;
        stateIndex = i % 128;
        if ((i % 2 != 0 ? 0 : 1) != 0) {
            PaymentSdkGuard.check();
            ErrorFactory.sdkController.verify();
            dispatch(createEnrollmentRequiredRunnable(listener));
            int j = stateCounter + 69;
            stateIndex = j % 128;
            int p = j % 2;
            return;
        }
        PaymentSdkGuard.check();
        ErrorFactory.sdkController.verify();
        dispatch(createEnrollmentRequiredRunnable(listener));
        ((PaymentCallbacks) null).super$hashCode();
        throw null;
    }

    public static void onSdkNotInitializedCheck(PaymentServiceListener listener) {
        int i = stateCounter + 52 - 1;
        stateIndex = i % 128;
        int p = i % 2;
        PaymentSdkGuard.check();
        ErrorFactory.sdkController.verify();
        dispatch(createSdkNotInitializedRunnable(listener));
        int j = stateIndex + 113;
        stateCounter = j % 128;
        int q = j % 2;
    }

    public static void onError(PaymentServiceListener listener, PaymentServiceErrorCode code, String message) {
        int i = stateCounter + 88 - 1;
        stateIndex = i % 128;
        if ((i % 2 != 0 ? 0 : 1) == 1) {
            PaymentSdkGuard.check();
            ErrorFactory.sdkController.verify();
            dispatch(createErrorRunnable(listener, code, message));
            int j = stateCounter + 24 - 1;
            stateIndex = j % 128;
            int p = j % 2;
            return;
        }
        PaymentSdkGuard.check();
        ErrorFactory.sdkController.verify();
        dispatch(createErrorRunnable(listener, code, message));
        ((PaymentCallbacks) null).super$hashCode();
        throw null;
    }

    public static void onNextTransactionReady(PaymentServiceListener listener, DeactivationStatus status,
            DigitalizedCardStatus cardStatus, DigitalizedCard card) {
        int i = stateCounter;
        int one = 1;
        int j = (i ^ 0x27) + ((i & 0x27) << 1);
        stateIndex = j % 128;
        if ((j % 2 != 0 ? 82 : 11) != 82) {
            PaymentSdkGuard.check();
            ErrorFactory.sdkController.verify();
            dispatch(createNextTransactionRunnable(listener, status, cardStatus, card));
            int k = stateIndex;
            int m = ((k | 0x79) << 1) - (k ^ 0x79);
            stateCounter = m % 128;
            if ((m % 2 == 0 ? 0 : one) == 0) {
                ((PaymentCallbacks) null).super$hashCode();
                throw null;
            }
            return;
        }
        PaymentSdkGuard.check();
        ErrorFactory.sdkController.verify();
        dispatch(createNextTransactionRunnable(listener, status, cardStatus, card));
        ((PaymentCallbacks) null).super$hashCode();
        throw null;
    }

    public static void onErrorCode(PaymentServiceListener listener, int errorCode) {
        int i = stateIndex;
        int one = 1;
        int j = (i ^ 0x71) + ((i & 0x71) << 1);
        stateCounter = j % 128;
        if (j % 2 == 0) {}
        PaymentSdkGuard.check();
        ErrorFactory.sdkController.verify();
        dispatch(createErrorCodeRunnable(listener, errorCode));
        int k = stateIndex + 114 - 1;
        stateCounter = k % 128;
        if ((k % 2 == 0 ? 0 : one) == 0) {
            ((PaymentCallbacks) null).super$hashCode();
            throw null;
        }
    }

    // Posts the given callback, or the current contactless listener's callback when no app context is set.
    private static void dispatch(Runnable runnable) {
        int i = stateCounter + 114 - 1;
        stateIndex = i % 128;
        int p = i % 2;
        if ((NotifyHelper.getInstance().getAppContext() != null ? 0 : 1) != 0) {
            NotifyHelper.getInstance().runOnMainThread(createCurrentListenerRunnable());
        } else {
            int j = stateCounter;
            int k = (j & 0x53) + (j | 0x53);
            stateIndex = k % 128;
            if (k % 2 != 0) {}
            NotifyHelper.getInstance().runOnMainThread(runnable);
        }
        int m = stateIndex;
        int n = (m & 0x75) + (m | 0x75);
        stateCounter = n % 128;
        int q = n % 2;
    }

    private static Runnable createFirstTapRunnable(PaymentServiceListener listener) {
        Runnable runnable = new Runnable() {
            private static int guardState = 1;
            private static int guardIndex;
            private static char[] keyChars = {};

            @Override
            public final void run() {
                int i = guardState + 55;
                guardIndex = i % 128;
                if ((i % 2 != 0 ? 58 : 83) != 58 ? (listener instanceof ContactlessPaymentServiceListener ? 87 : 84) == 87
                        : listener instanceof ContactlessPaymentServiceListener) {
                    NativeLogger.debug(decodeText(true, new int[]{}, "").intern(),
                            decodeText(true, new int[]{}, null).intern());
                    ((ContactlessPaymentServiceListener) listener).onFirstTapCompleted();
                    int j = guardState + 69;
                    guardIndex = j % 128;
                    int p = j % 2;
                    return;
                }
                PaymentCallbacks.access$3700();
            }

            // Decodes an obfuscated string constant from keyChars.
            private static String decodeText(boolean reverse, int[] params, String mask) {
                byte[] maskBytes;
                try {
                    maskBytes = mask != null ? mask.getBytes("") : null;
                } catch (UnsupportedEncodingException e) {
                    throw new IllegalStateException(e);
                }
                String result;
                synchronized (DecodeState.lock) {
                    int start = params[0];
                    int length = params[1];
                    int shift = params[2];
                    int rotation = params[3];
                    char[] table = keyChars;
                    char[] chars = new char[length];
                    System.arraycopy(table, start, chars, 0, length);
                    if (maskBytes != null) {
                        char[] unmasked = new char[length];
                        DecodeState.index = 0;
                        char previous = '\0';
                        while (DecodeState.index < length) {
                            if (maskBytes[DecodeState.index] == 1) {
                                unmasked[DecodeState.index] = (char) ((chars[DecodeState.index] << 1) + 1 - previous);
                            } else {
                                unmasked[DecodeState.index] = (char) ((chars[DecodeState.index] << 1) - previous);
                            }
                            previous = unmasked[DecodeState.index];
                            DecodeState.index++;
                        }
                        chars = unmasked;
                    }
                    if (rotation > 0) {
                        char[] copy = new char[length];
                        System.arraycopy(chars, 0, copy, 0, length);
                        int rest = length - rotation;
                        System.arraycopy(copy, 0, chars, rest, rotation);
                        System.arraycopy(copy, rotation, chars, 0, rest);
                    }
                    if (reverse) {
                        char[] reversed = new char[length];
                        DecodeState.index = 0;
                        while (DecodeState.index < length) {
                            reversed[DecodeState.index] = chars[length - DecodeState.index - 1];
                            DecodeState.index++;
                        }
                        chars = reversed;
                    }
                    if (shift > 0) {
                        DecodeState.index = 0;
                        while (DecodeState.index < length) {
                            chars[DecodeState.index] = (char) (chars[DecodeState.index] - params[2]);
                            DecodeState.index++;
                        }
                    }
                    result = new String(chars);
                }
                return result;
            }
        };
        int i = stateIndex;
        int j = (i ^ 0x4d) + ((i & 0x4d) << 1);
        stateCounter = j % 128;
        int p = j % 2;
        return runnable;
    }

    private static Runnable createTransactionStartedRunnable(PaymentServiceListener listener) {
        TransactionStartedNotifier runnable = new TransactionStartedNotifier(listener);
        int i = stateIndex + 34 - 1;
        stateCounter = i % 128;
        if ((i % 2 == 0 ? 72 : 57) == 72) {
            ((PaymentCallbacks) null).super$hashCode();
            throw null;
        }
        return runnable;
    }

    private static Runnable createFailureRunnable(PaymentServiceListener listener, int errorCode) {
        FailureNotifier runnable = new FailureNotifier(listener, errorCode);
        int i = stateIndex + 70 - 1;
        stateCounter = i % 128;
        int p = i % 2;
        return runnable;
    }

    private static Runnable createDisconnectedRunnable(PaymentServiceListener listener) {
        Runnable runnable = new Runnable() {
            private static int guardState = 1;
            private static char xorKey = '\u453a';
            private static int keyOffset;
            private static int guardIndex;
            private static long seedValue;

            @Override
            public final void run() {
                int i = guardState + 67;
                guardIndex = i % 128;
                int p = i % 2;
                SDKController.getInstance().getSDKServiceState();
                SDKServiceState state = SDKServiceState.STATE_INITIALIZED;
                if ((listener != null ? 1 : 0) != 1) {
                    PaymentCallbacks.access$3700();
                    return;
                }
                NativeLogger.debug(decodeText((char) ((ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 2406),
                        android.os.Process.getThreadPriority(0) + 20 >> 6, "", "",
                        "").intern(),
                        decodeText((char) View.MeasureSpec.getMode(0), (android.os.Process.myTid() >> 22) - 1118628571,
                        "", "",
                        "").intern());
                listener.onError(ErrorFactory.create(PaymentServiceErrorCode.POS_COMM_DISCONNECTED,
                        decodeText((char) (ViewConfiguration.getDoubleTapTimeout() >> 16),
                        ViewConfiguration.getTapTimeout() >> 16, "",
                        "",
                        "").intern()));
                int j = guardState + 117;
                guardIndex = j % 128;
                int q = j % 2;
            }

            // Decodes an obfuscated string constant.
            private static String decodeText(char key, int offset, String carryText, String input, String keyText) {
                char[] keyChars = keyText != null ? keyText.toCharArray() : null;
                char[] inputChars = input != null ? input.toCharArray() : null;
                char[] carryChars = carryText != null ? carryText.toCharArray() : null;
                String result;
                synchronized (CipherState.lock) {
                    char[] mixed = keyChars.clone();
                    char[] carry = carryChars.clone();
                    mixed[0] = (char) (key ^ mixed[0]);
                    carry[2] += (char) offset;
                    int length = inputChars.length;
                    char[] out = new char[length];
                    CipherState.index = 0;
                    while (CipherState.index < length) {
                        int second = (CipherState.index + 2) % 4;
                        int third = (CipherState.index + 3) % 4;
                        CipherState.temp = (char) ((mixed[CipherState.index % 4] * 32718 + carry[second]) % 65535);
                        carry[third] = (char) ((mixed[third] * 32718 + carry[second]) / 65535);
                        mixed[third] = CipherState.temp;
                        int position = CipherState.index;
                        char c = inputChars[CipherState.index];
                        out[position] = (char) (int) (mixed[third] ^ c ^ seedValue ^ keyOffset ^ xorKey);
                        CipherState.index++;
                    }
                    result = new String(out);
                }
                return result;
            }
        };
        int i = stateIndex;
        int j = ((i | 0x3f) << 1) - (i ^ 0x3f);
        stateCounter = j % 128;
        int p = j % 2;
        return runnable;
    }

    private static Runnable createEnrollmentRequiredRunnable(PaymentServiceListener listener) {
        Runnable runnable = new Runnable() {
            private static int keyOffset = 161;
            private static int guardState = 1;
            private static int guardIndex;
            private static char[] keyChars = {};
            private static boolean fromBytes = true;
            private static boolean fromChars = true;

            @Override
            public final void run() {
                int index = guardIndex;
                int i = index + 9;
                guardState = i % 128;
                if ((i % 2 == 0 ? 93 : 77) != 93 ? (listener != null ? 0 : 1) != 1 : listener != null) {
                    index += 37;
                    guardState = index % 128;
                    int p = index % 2;
                    float minVolume = AudioTrack.getMinVolume();
                    NativeLogger.debug(decodeText(null, 127 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1), null,
                            "").intern(),
                            decodeText(null, 127 - TextUtils.getOffsetAfter("", 0), null,
                            "").intern());
                    listener.onError(ErrorFactory.create(PaymentServiceErrorCode.PAYMENT_NOT_ALLOWED_SECURE_WALLET_ENROLLMENT_REQUIRED,
                            decodeText(null, ExpandableListView.getPackedPositionChild(0L) + 128, null,
                            "")
                            .intern()));
                    return;
                }
                PaymentCallbacks.access$3700();
            }

            // Decodes an obfuscated string constant by table lookup, reading the codes back to front.
            private static String decodeText(String chars, int offset, int[] codes, String bytesText) {
                byte[] bytes;
                try {
                    bytes = bytesText != null ? bytesText.getBytes("") : null;
                } catch (UnsupportedEncodingException e) {
                    throw new IllegalStateException(e);
                }
                char[] charCodes = chars != null ? chars.toCharArray() : null;
                String result;
                synchronized (DecodeState4.lock) {
                    char[] table = keyChars;
                    int base = keyOffset;
                    if (fromBytes) {
                        char[] out = new char[DecodeState4.length = bytes.length];
                        DecodeState4.key = 0;
                        while (DecodeState4.key < DecodeState4.length) {
                            out[DecodeState4.key] = (char) (table[bytes[DecodeState4.length - 1 - DecodeState4.key] + offset] - base);
                            DecodeState4.key++;
                        }
                        return new String(out);
                    }
                    if (fromChars) {
                        char[] out = new char[DecodeState4.length = charCodes.length];
                        DecodeState4.key = 0;
                        while (DecodeState4.key < DecodeState4.length) {
                            out[DecodeState4.key] = (char) (table[charCodes[DecodeState4.length - 1 - DecodeState4.key] - offset] - base);
                            DecodeState4.key++;
                        }
                        return new String(out);
                    }
                    char[] out = new char[DecodeState4.length = codes.length];
                    DecodeState4.key = 0;
                    while (DecodeState4.key < DecodeState4.length) {
                        out[DecodeState4.key] = (char) (table[codes[DecodeState4.length - 1 - DecodeState4.key] - offset] - base);
                        DecodeState4.key++;
                    }
                    result = new String(out);
                }
                return result;
            }
        };
        int i = stateCounter;
        int j = ((i | 0x55) << 1) - (i ^ 0x55);
        stateIndex = j % 128;
        int p = j % 2;
        return runnable;
    }

    private static Runnable createSdkNotInitializedRunnable(PaymentServiceListener listener) {
        SdkNotInitializedNotifier runnable = new SdkNotInitializedNotifier(listener);
        int i = stateIndex + 116 - 1;
        stateCounter = i % 128;
        int p = i % 2;
        return runnable;
    }

    private static Runnable createNoDefaultCardRunnable(PaymentServiceListener listener) {
        NoDefaultCardNotifier runnable = new NoDefaultCardNotifier(listener);
        int i = stateIndex;
        int j = ((i | 0x43) << 1) - (i ^ 0x43);
        stateCounter = j % 128;
        int p = j % 2;
        return runnable;
    }

    private static Runnable createErrorRunnable(PaymentServiceListener listener, PaymentServiceErrorCode code,
            String message) {
        Runnable runnable = new Runnable() {
            private static int guardState = 1;
            private static int guardIndex;
            private static long seedValue = 8446996642770342306L;

            @Override
            public final void run() {
                int index = guardIndex;
                int i = index + 107;
                guardState = i % 128;
                int p = i % 2;
                if ((listener != null ? 1 : 0) != 0) {
                    index += 87;
                    guardState = index % 128;
                    int q = index % 2;
                    NativeLogger.debug(decodeText("", KeyEvent.normalizeMetaState(0) + 47279).intern(),
                            decodeText("",
                            9318 - ImageFormat.getBitsPerPixel(0)).intern());
                    listener.onError(ErrorFactory.create(code, message));
                } else {
                    PaymentCallbacks.access$3700();
                }
                int j = guardIndex + 37;
                guardState = j % 128;
                int r = j % 2;
            }

            // Decodes an obfuscated string constant with a position-dependent XOR.
            private static String decodeText(String input, int step) {
                char[] chars = input != null ? input.toCharArray() : null;
                String result;
                synchronized (DecodeState3.lock) {
                    DecodeState3.key = step;
                    char[] out = new char[chars.length];
                    DecodeState3.index = 0;
                    while (DecodeState3.index < chars.length) {
                        out[DecodeState3.index] = (char) (int) (chars[DecodeState3.index]
                                ^ DecodeState3.index * DecodeState3.key ^ seedValue);
                        DecodeState3.index++;
                    }
                    result = new String(out);
                }
                return result;
            }
        };
        int i = stateIndex + 105;
        stateCounter = i % 128;
        if ((i % 2 == 0 ? 92 : 55) == 92) {
            ((PaymentCallbacks) null).super$hashCode();
            throw null;
        }
        return runnable;
    }

    private static Runnable createNextTransactionRunnable(PaymentServiceListener listener, DeactivationStatus status,
            DigitalizedCardStatus cardStatus, DigitalizedCard card) {
        Runnable runnable = new Runnable() {
            private static int guardState = 1;
            private static int guardIndex;
            private static long seedValue = -7782735235516711607L;
            private static char[] keyChars = {};

            @Override
            public final void run() {
                PaymentServiceListener current = listener;
                if ((current instanceof ContactlessPaymentServiceListener ? 0 : 1) != 0) {
                    if ((current instanceof QRCodePaymentServiceListener ? 0 : 1) != 1) {
                        NativeLogger.debug(decodeText((ViewConfiguration.getScrollDefaultDelay() >> 16) + 4,
                                TextUtils.getCapsMode("", 0, 0), (char) (57607 - Color.argb(0, 0, 0, 0))).intern(),
                                decodeText(11 - (ViewConfiguration.getScrollBarSize() >> 8), TextUtils.indexOf("", '0') + 17,
                                (char) ((byte) KeyEvent.getModifierMetaStateMask() + 55921)).intern());
                        ((QRCodePaymentServiceListener) listener).onNextTransactionReady(status, cardStatus, card);
                        return;
                    }
                    if ((current instanceof RemotePaymentServiceListener ? 0 : 1) != 1) {
                        int i = guardState + 89;
                        guardIndex = i % 128;
                        int p = i % 2;
                        String tag = decodeText((ViewConfiguration.getScrollDefaultDelay() >> 16) + 4,
                                View.combineMeasuredStates(0, 0), (char) (57607 - Color.red(0))).intern();
                        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                        NativeLogger.debug(tag,
                                decodeText((packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 12,
                                27 - (ViewConfiguration.getPressedStateDuration() >> 16),
                                (char) TextUtils.getTrimmedLength("")).intern());
                        ((RemotePaymentServiceListener) listener).onNextTransactionReady(status, cardStatus, card);
                        return;
                    }
                    PaymentCallbacks.access$3700();
                    status.getMessage();
                    return;
                }
                int i = guardState + 41;
                guardIndex = i % 128;
                int p = i % 2;
                NativeLogger.debug(decodeText(ImageFormat.getBitsPerPixel(0) + 5, TextUtils.indexOf("", '0', 0) + 1,
                        (char) (57607 - (ViewConfiguration.getWindowTouchSlop() >> 8))).intern(),
                        decodeText(12 - KeyEvent.normalizeMetaState(0), android.os.Process.getGidForName("") + 5,
                        (char) Color.argb(0, 0, 0, 0)).intern());
                ((ContactlessPaymentServiceListener) listener).onNextTransactionReady(status, cardStatus, card);
                int j = guardState + 79;
                guardIndex = j % 128;
                int q = j % 2;
            }

            // Decodes an obfuscated string constant from keyChars.
            private static String decodeText(int length, int offset, char key) {
                String result;
                synchronized (CryptoDecoder.lock) {
                    char[] out = new char[length];
                    CryptoDecoder.index = 0;
                    while (CryptoDecoder.index < length) {
                        out[CryptoDecoder.index] = (char) (int) (keyChars[CryptoDecoder.index + offset] ^ CryptoDecoder.index * seedValue ^ key);
                        CryptoDecoder.index++;
                    }
                    result = new String(out);
                }
                return result;
            }
        };
        int i = stateIndex + 23;
        stateCounter = i % 128;
        int p = i % 2;
        return runnable;
    }

    private static Runnable createNextTransactionReadyRunnable(PaymentServiceListener listener,
            DeactivationStatus status, DigitalizedCardStatus cardStatus, DigitalizedCard card) {
        Runnable runnable = new Runnable() {
            private static int guardState = 1;
            private static int guardIndex;
            private static char[] keyChars = {};
            private static char keyDivisor = '\u0004';

            @Override
            public final void run() {
                PaymentServiceListener current = listener;
                if ((current instanceof ContactlessPaymentServiceListener ? 0 : 1) != 1) {
                    int i = guardState + 5;
                    guardIndex = i % 128;
                    int p = i % 2;
                    long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                    NativeLogger.debug(decodeText((byte) ((currentThreadTimeMillis < -1L ? -1
                            : currentThreadTimeMillis == -1L ? 0 : 1) + 69), "",
                            4 - TextUtils.indexOf("", "")).intern(),
                            decodeText((byte) ((ViewConfiguration.getScrollBarFadeDuration() >> 16) + 48),
                            "",
                            12 - (ViewConfiguration.getPressedStateDuration() >> 16)).intern());
                    ((ContactlessPaymentServiceListener) listener).onNextTransactionReady(status, cardStatus, card);
                } else if ((current instanceof QRCodePaymentServiceListener ? 55 : 38) != 55) {
                    if ((current instanceof RemotePaymentServiceListener ? 25 : 87) != 87) {
                        int i = guardIndex + 27;
                        guardState = i % 128;
                        int p = i % 2;
                        long uptimeMillis = SystemClock.uptimeMillis();
                        String tag = decodeText((byte) ((uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 69),
                                "", 3 - ExpandableListView.getPackedPositionChild(0L)).intern();
                        byte shift = (byte) (102 - (ViewConfiguration.getKeyRepeatDelay() >> 16));
                        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                        NativeLogger.debug(tag,
                                decodeText(shift, "",
                                14 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1)).intern());
                        ((RemotePaymentServiceListener) listener).onNextTransactionReady(status, cardStatus, card);
                    } else {
                        PaymentCallbacks.access$3700();
                    }
                } else {
                    NativeLogger.debug(decodeText((byte) (70 - Drawable.resolveOpacity(0, 0)), "",
                            (ViewConfiguration.getDoubleTapTimeout() >> 16) + 4).intern(),
                            decodeText((byte) (111 - TextUtils.indexOf("", "", 0)),
                            "",
                            (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 12).intern());
                    ((QRCodePaymentServiceListener) listener).onNextTransactionReady(status, cardStatus, card);
                }
            }

            // Decodes an obfuscated string constant pair by pair over a square table, then unmasks it.
            private static String decodeText(byte shift, String input, int length) {
                char[] chars = input != null ? input.toCharArray() : null;
                String result;
                synchronized (DecodeTables.lock) {
                    char[] table = keyChars;
                    char divisor = keyDivisor;
                    char[] out = new char[length];
                    int pairEnd;
                    if (length % 2 != 0) {
                        pairEnd = length - 1;
                        out[pairEnd] = (char) (chars[pairEnd] - shift);
                    } else {
                        pairEnd = length;
                    }
                    int position = 0;
                    if (pairEnd > 1) {
                        DecodeTables.index = 0;
                        while (DecodeTables.index < pairEnd) {
                            DecodeTables.charA = chars[DecodeTables.index];
                            DecodeTables.charB = chars[DecodeTables.index + 1];
                            if (DecodeTables.charA == DecodeTables.charB) {
                                out[DecodeTables.index] = (char) (DecodeTables.charA - shift);
                                out[DecodeTables.index + 1] = (char) (DecodeTables.charB - shift);
                            } else {
                                DecodeTables.rowA = DecodeTables.charA / divisor;
                                DecodeTables.colA = DecodeTables.charA % divisor;
                                DecodeTables.rowB = DecodeTables.charB / divisor;
                                DecodeTables.colB = DecodeTables.charB % divisor;
                                if (DecodeTables.colA == DecodeTables.colB) {
                                    DecodeTables.rowA = (DecodeTables.rowA + divisor - 1) % divisor;
                                    DecodeTables.rowB = (DecodeTables.rowB + divisor - 1) % divisor;
                                    int first = DecodeTables.rowA * divisor + DecodeTables.colA;
                                    int second = DecodeTables.rowB * divisor + DecodeTables.colB;
                                    out[DecodeTables.index] = table[first];
                                    out[DecodeTables.index + 1] = table[second];
                                } else if (DecodeTables.rowA == DecodeTables.rowB) {
                                    DecodeTables.colA = (DecodeTables.colA + divisor - 1) % divisor;
                                    DecodeTables.colB = (DecodeTables.colB + divisor - 1) % divisor;
                                    int first = DecodeTables.rowA * divisor + DecodeTables.colA;
                                    int second = DecodeTables.rowB * divisor + DecodeTables.colB;
                                    out[DecodeTables.index] = table[first];
                                    out[DecodeTables.index + 1] = table[second];
                                } else {
                                    int first = DecodeTables.rowA * divisor + DecodeTables.colB;
                                    int second = DecodeTables.rowB * divisor + DecodeTables.colA;
                                    out[DecodeTables.index] = table[first];
                                    out[DecodeTables.index + 1] = table[second];
                                }
                            }
                            DecodeTables.index += 2;
                        }
                    }
                    for (; position < length; position++) {
                        out[position] ^= 0x359a;
                    }
                    result = new String(out);
                }
                return result;
            }
        };
        int i = stateIndex;
        int j = ((i | 0xf) << 1) - (i ^ 0xf);
        stateCounter = j % 128;
        int p = j % 2;
        return runnable;
    }

    private static Runnable createTransactionCompletedRunnable(PaymentServiceListener listener,
            TransactionContext context) {
        Runnable runnable = new Runnable() {
            private static int guardState = 1;
            private static long seedValue = 1027513014471064460L;
            private static int guardIndex;
            private static char[] keyChars = {};

            @Override
            public final void run() {
                int i = guardState + 63;
                int j = i % 128;
                guardIndex = j;
                if (i % 2 != 0 ? (listener instanceof ContactlessPaymentServiceListener ? 51 : 63) != 51
                        : (listener instanceof ContactlessPaymentServiceListener ? 94 : 37) != 94) {
                    if ((listener == null ? 7 : 16) != 16) {
                        j += 97;
                        guardState = j % 128;
                        int p = j % 2;
                        PaymentCallbacks.access$3700();
                        int k = guardIndex + 71;
                        guardState = k % 128;
                        int q = k % 2;
                    } else {
                        PaymentCallbacks.access$3700();
                    }
                } else {
                    int k = j + 37;
                    guardState = k % 128;
                    int p = k % 2;
                    NativeLogger.debug(decodeText((android.os.Process.myPid() >> 22) + 4,
                            ViewConfiguration.getDoubleTapTimeout() >> 16, (char) Color.green(0)).intern(),
                            decodeText(11 - (ViewConfiguration.getPressedStateDuration() >> 16),
                            (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 4,
                            (char) (8259 - TextUtils.indexOf("", ""))).intern());
                    ((ContactlessPaymentServiceListener) listener).onTransactionCompleted(context);
                }
            }

            // Decodes an obfuscated string constant from keyChars.
            private static String decodeText(int length, int offset, char key) {
                String result;
                synchronized (CryptoDecoder.lock) {
                    char[] out = new char[length];
                    CryptoDecoder.index = 0;
                    while (CryptoDecoder.index < length) {
                        out[CryptoDecoder.index] = (char) (int) (keyChars[CryptoDecoder.index + offset] ^ CryptoDecoder.index * seedValue ^ key);
                        CryptoDecoder.index++;
                    }
                    result = new String(out);
                }
                return result;
            }
        };
        int i = stateIndex;
        int j = (i & 0x23) + (i | 0x23);
        stateCounter = j % 128;
        int p = j % 2;
        return runnable;
    }

    private static Runnable createErrorCodeRunnable(PaymentServiceListener listener, int errorCode) {
        ErrorCodeNotifier runnable = new ErrorCodeNotifier(listener, errorCode);
        int i = stateIndex;
        int j = ((i | 0x61) << 1) - (i ^ 0x61);
        stateCounter = j % 128;
        int p = j % 2;
        return runnable;
    }

    private static Runnable createCurrentListenerRunnable() {
        ContactlessPaymentServiceListener listener = AppContext.instance.getContactlessListener();
        CurrentListenerNotifier runnable = new CurrentListenerNotifier(listener);
        int i = stateCounter;
        int j = ((i | 0x43) << 1) - (i ^ 0x43);
        stateIndex = j % 128;
        int p = j % 2;
        return runnable;
    }

    private int super$hashCode() {
        return super.hashCode();
    }
}
