package util.cvm;

import android.graphics.Color;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.welrotec.mfs.mwsdk.dcm.PaymentType;
import com.welrotec.mfs.mwsdk.dcm.sdkconfig.ProfileChannel;
import com.welrotec.mfs.mwsdk.exception.InternalComponentException;
import com.welrotec.mfs.mwsdk.payment.CHVerificationMethod;
import com.welrotec.mfs.mwsdk.payment.PaymentBusinessManager;
import com.welrotec.mfs.mwsdk.payment.chverification.CHVerificationResult;
import com.welrotec.mfs.mwsdk.payment.engine.PaymentService;
import com.welrotec.mfs.mwsdk.utils.chcodeverifier.CHCodeVerifier;
import com.welrotec.mfs.mwsdk.utils.chcodeverifier.CHCodeVerifierListener;

import java.util.Arrays;

import util.crypto4.DecodeState2;
import util.sdk.support.strings.MixDecodeState;
import util.sdk.support.strings.PairDecodeState;
import util.crypto4.SharedState;
import util.auth.CardRequest;
import util.auth.ConnectionMode;
import util.auth.CvmCallback;
import util.auth.PaymentRequest;
import util.bytes.ByteUtils;
import util.keygen.ByteCallback;
import util.sdk.wallet.config.CvmConfig;
import util.sdk.wallet.device.CdcvmManager;
import util.sdk.wallet.dispatch.TaskDispatcher;
import util.sdk.wallet.log.WalletLog;
import util.sdk.wallet.pin.PinVerifier;
import util.sdk.wallet.session.CvmSession;
import util.sdk.wallet.state.CardStateManager;
import util.sdk.wallet.state.CvmPolicy;
import util.sdk.wallet.verifier.VerifierImpl;

public class CvmHandler {
    static final String TAG = CvmHandler.class.getName();
    private PaymentRequest paymentRequest;
    CardRequest cardRequest;

    private CHCodeVerifier verifier;

    public CvmHandler() {
        super();
    }

    public CHVerificationResult<CHVerificationMethod> verifyCardholder() {
        CHVerificationResult<CHVerificationMethod> cvmReolver = resolveCvmMethod();
        return cvmReolver;
    }

    public CHVerificationResult<Object> verifyWithCallback(ByteCallback dataCallback, VerifierFactory factory) {
        CHVerificationResult<CHVerificationMethod> cvmReolver = resolveCvmMethod();;
        if (!cvmReolver.isSuccessful()) {
            return new CvmResult<Object>(false, null, cvmReolver.getErrorMessage());
        }

        CHVerificationMethod method = resolveCvmMethod().getResult();
        Object data = null;
        boolean result = true;
        CHVerificationResult<Object> handle;
        switch (method) {
            case WALLET_PIN:
                if (dataCallback == null && factory == null) {
                    verifier = (VerifierImpl) createPinListener();
                } else {
                    verifier = (VerifierImpl) factory.create(method, dataCallback);
                }
                data = verifier;
                handle = new CvmResult<Object>(result, data, null);
                break;
            case DEVICE_KEYGUARD:
                paymentRequest = (PaymentRequest) createPaymentRequest();
                data = paymentRequest;
                handle = new CvmResult<Object>(result, data, null);
                break;
            case BIOMETRICS:
                cardRequest = (CardRequest) createPaymentRequestForType();
                data = cardRequest;
                handle = new CvmResult<Object>(result, data, null);
                break;
            default:
                result = false;
                paymentRequest = (PaymentRequest) createPaymentRequest();
                data = paymentRequest;
                handle = new CvmResult<Object>(result, data,
                        decode("", (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 62).intern() + method);
                break;
        }
        return handle;
    }

    public boolean isCvmSuccessful() {
        CHVerificationMethod method;
        boolean verified = false;
        method = resolveCvmMethod().getResult();

        PaymentType paymentType = null;
        try {
            byte[] channel = ProfileStore.INSTANCE.getProfileChannel();
            if (Arrays.equals(channel, ProfileChannel.CONTACTLESS.getCode())) {
                paymentType = PaymentType.CONTACTLESS;
            } else if (Arrays.equals(channel, ProfileChannel.CONTACTLESS_AND_QR.getCode())) {
                paymentType = PaymentType.CONTACTLESS;
            } else if (Arrays.equals(channel, ProfileChannel.CONTACTLESS_AND_DSRP.getCode())) {
                paymentType = PaymentType.CONTACTLESS;
            } else if (Arrays.equals(channel, ProfileChannel.CONTACTLESS_AND_DSRP_AND_QR.getCode())) {
                paymentType = PaymentType.CONTACTLESS;
            } else if (Arrays.equals(channel, ProfileChannel.DSRP.getCode())) {
                paymentType = PaymentType.DSRP;
            } else {
                paymentType = PaymentType.QR;
            }
        } catch (Exception e) {
            paymentType = null;
            e.getMessage();
        }

        if (method == CHVerificationMethod.BIOMETRICS || method == CHVerificationMethod.DEVICE_KEYGUARD) {
            verified = CardStateManager.INSTANCE.getCardState(true, paymentType).getMode() == ConnectionMode.AVAILABLE;
        } else {
            verified = CdcvmManager.INSTANCE.isVerified();
        }
        return verified;
    }

    public static void releaseResources() {
        CdcvmManager.INSTANCE.release();
    }

    private CHVerificationResult<CHVerificationMethod> resolveCvmMethod() {
        boolean successful = true;
        String errorMessage = null;
        CHVerificationResult<CHVerificationMethod> result = null;
        CHVerificationMethod res = CHVerificationMethod.NONE;

        CvmPolicy paymentMethodType = CdcvmManager.INSTANCE.getCvmPolicy();
        if (paymentMethodType == null) {
            paymentMethodType = CvmPolicy.UNDEFINED;
        }

        if (paymentMethodType == CvmPolicy.DISABLED) {
            res = CHVerificationMethod.NONE;
        } else if (paymentMethodType == CvmPolicy.ENABLED) {
            res = CvmConfig.INSTANCE.getVerificationMethod();
        } else if (paymentMethodType == CvmPolicy.ENFORCED) {
            res = CvmConfig.INSTANCE.getVerificationMethod();
        } else {
            successful = false;
            errorMessage = decode("", 63 - (ViewConfiguration.getTapTimeout() >> 16)).intern();
        }
        result = new CvmResult<CHVerificationMethod>(successful, res, errorMessage);
        return result;
    }

    private Object createPinListener() {
        ByteCallback cvmListener = new ByteCallback() {
            // Offset subtracted from every decoded character
            private static final int CHAR_OFFSET = 1;

            @Override
            public void accept(byte[] data) {
                ByteUtils.process(data);
                byte[] verifyResult = new byte[1];
                if (PinVerifier.getInstance().verify(data, verifyResult)) {
                    float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                    String tag = decodeShifted(4 - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1),
                            1 - (KeyEvent.getMaxKeyCode() >> 16), false, "",
                            (ViewConfiguration.getEdgeSlop() >> 16) + 75).intern();
                    int messageLength = Color.alpha(0) + 13;
                    int messageShift = (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 9;
                    long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                    WalletLog.log(tag,
                            decodeShifted(messageLength, messageShift, true, "",
                            (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) + 73).intern());
                    ((VerifierImpl) verifier).getListener().onVerificationSuccess();
                } else {
                    handleVerifyResponse(verifyResult);
                }
            }

            // Decodes an obfuscated string: shifts each char, rotates the result and optionally reverses it
            private String decodeShifted(int length, int shift, boolean reverse, String encoded, int delta) {
                char[] source = encoded != null ? encoded.toCharArray() : null;
                String decoded;
                synchronized (SharedState.lock) {
                    char[] chars = new char[length];
                    SharedState.index = 0;
                    while (SharedState.index < length) {
                        SharedState.current = source[SharedState.index];
                        chars[SharedState.index] = (char) (SharedState.current + delta);
                        chars[SharedState.index] -= CHAR_OFFSET;
                        SharedState.index++;
                    }
                    if (shift > 0) {
                        SharedState.shift = shift;
                        char[] copy = new char[length];
                        System.arraycopy(chars, 0, copy, 0, length);
                        System.arraycopy(copy, 0, chars, length - SharedState.shift, SharedState.shift);
                        System.arraycopy(copy, SharedState.shift, chars, 0, length - SharedState.shift);
                    }
                    if (reverse) {
                        char[] reversed = new char[length];
                        SharedState.index = 0;
                        while (SharedState.index < length) {
                            reversed[SharedState.index] = chars[length - SharedState.index - 1];
                            SharedState.index++;
                        }
                        chars = reversed;
                    }
                    decoded = new String(chars);
                }
                return decoded;
            }
        };
        Object result = new VerifierImpl(cvmListener);
        return result;
    }

    private Object createPaymentRequest() {
        // Without an active payment service the type comes from the stored profile channel
        PaymentService paymentService = PaymentBusinessManager.getPaymentBusinessService().getActivatedPaymentService();
        PaymentType paymentType = null;
        if (paymentService != null) {
            paymentType = paymentService.getType();
        } else {
            try {
                byte[] channel = ProfileStore.INSTANCE.getProfileChannel();
                if (Arrays.equals(channel, ProfileChannel.CONTACTLESS.getCode())) {
                    paymentType = PaymentType.CONTACTLESS;
                } else if (Arrays.equals(channel, ProfileChannel.CONTACTLESS_AND_QR.getCode())) {
                    paymentType = PaymentType.CONTACTLESS;
                } else if (Arrays.equals(channel, ProfileChannel.CONTACTLESS_AND_DSRP.getCode())) {
                    paymentType = PaymentType.CONTACTLESS;
                } else if (Arrays.equals(channel, ProfileChannel.CONTACTLESS_AND_DSRP_AND_QR.getCode())) {
                    paymentType = PaymentType.CONTACTLESS;
                } else if (Arrays.equals(channel, ProfileChannel.DSRP.getCode())) {
                    paymentType = PaymentType.DSRP;
                } else {
                    paymentType = PaymentType.QR;
                }
            } catch (Exception e) {
                paymentType = null;
                e.getMessage();
            }
        }

        if (CardStateManager.INSTANCE.getCardState(true, paymentType).getMode() == ConnectionMode.UNAVAILABLE) {
            stopVerification();
            return null;
        } else {
            Object result = null;
            CvmCallback cvmListener = new CvmCallback() {
                // Width of the square lookup table used by decodePairs
                private static final char TABLE_WIDTH = '\u0004';
                private final char[] table = {};

                @Override
                public void onFailure() {
                    if (cardRequest != null && cardRequest.getVerifyListener() != null) {
                        byte tagDelta = (byte) (4 - TextUtils.getCapsMode("", 0, 0));
                        float scrollFriction = ViewConfiguration.getScrollFriction();
                        String tag = decodePairs(tagDelta, "",
                                (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 3).intern();
                        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                        float maxVolume = AudioTrack.getMaxVolume();
                        WalletLog.log(tag,
                                decodePairs((byte) ((packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1)
                                + 28), "",
                                14 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1)).intern());
                        cardRequest.getVerifyListener().onVerifyFailed();
                    }
                }

                @Override
                public void onSuccess(boolean cvm_result, long diff_time) {
                    if (cardRequest != null && cardRequest.getVerifyListener() != null) {
                        WalletLog.log(decodePairs((byte) (4 - TextUtils.indexOf("", "", 0, 0)), "",
                                4 - TextUtils.indexOf("", "", 0)).intern(),
                                decodePairs((byte) (TextUtils.lastIndexOf("", '0', 0, 0) + 105), "",
                                13 - KeyEvent.normalizeMetaState(0)).intern());
                        cardRequest.getVerifyListener().onVerifySuccess();
                    }
                }

                // Decodes an obfuscated string by substituting char pairs through the lookup table
                private String decodePairs(byte delta, String encoded, int length) {
                    char[] source = encoded != null ? encoded.toCharArray() : null;
                    String decoded;
                    synchronized (PairDecodeState.lock) {
                        char[] lookup = table;
                        char width = TABLE_WIDTH;
                        char[] chars = new char[length];
                        int pairedLength;
                        if (length % 2 != 0) {
                            pairedLength = length - 1;
                            chars[pairedLength] = (char) (source[pairedLength] - delta);
                        } else {
                            pairedLength = length;
                        }
                        if (pairedLength > 1) {
                            PairDecodeState.index = 0;
                            while (PairDecodeState.index < pairedLength) {
                                PairDecodeState.first = source[PairDecodeState.index];
                                PairDecodeState.second = source[PairDecodeState.index + 1];
                                if (PairDecodeState.first == PairDecodeState.second) {
                                    chars[PairDecodeState.index] = (char) (PairDecodeState.first - delta);
                                    chars[PairDecodeState.index + 1] = (char) (PairDecodeState.second - delta);
                                } else {
                                    PairDecodeState.firstRow = PairDecodeState.first / width;
                                    PairDecodeState.firstColumn = PairDecodeState.first % width;
                                    PairDecodeState.secondRow = PairDecodeState.second / width;
                                    PairDecodeState.secondColumn = PairDecodeState.second % width;
                                    if (PairDecodeState.firstColumn == PairDecodeState.secondColumn) {
                                        PairDecodeState.firstRow = (PairDecodeState.firstRow + width - 1) % width;
                                        PairDecodeState.secondRow = (PairDecodeState.secondRow + width - 1) % width;
                                        int firstIndex = PairDecodeState.firstRow * width + PairDecodeState.firstColumn;
                                        int secondIndex = PairDecodeState.secondRow * width + PairDecodeState.secondColumn;
                                        chars[PairDecodeState.index] = lookup[firstIndex];
                                        chars[PairDecodeState.index + 1] = lookup[secondIndex];
                                    } else if (PairDecodeState.firstRow == PairDecodeState.secondRow) {
                                        PairDecodeState.firstColumn = (PairDecodeState.firstColumn + width - 1) % width;
                                        PairDecodeState.secondColumn = (PairDecodeState.secondColumn + width - 1) % width;
                                        int firstIndex = PairDecodeState.firstRow * width + PairDecodeState.firstColumn;
                                        int secondIndex = PairDecodeState.secondRow * width + PairDecodeState.secondColumn;
                                        chars[PairDecodeState.index] = lookup[firstIndex];
                                        chars[PairDecodeState.index + 1] = lookup[secondIndex];
                                    } else {
                                        int firstIndex = PairDecodeState.firstRow * width + PairDecodeState.secondColumn;
                                        int secondIndex = PairDecodeState.secondRow * width + PairDecodeState.firstColumn;
                                        chars[PairDecodeState.index] = lookup[firstIndex];
                                        chars[PairDecodeState.index + 1] = lookup[secondIndex];
                                    }
                                }
                                PairDecodeState.index += 2;
                            }
                        }
                        for (int position = 0; position < length; position++) {
                            chars[position] ^= 0x359a;
                        }
                        decoded = new String(chars);
                    }
                    return decoded;
                }
            };
            result = new PaymentRequest(cvmListener);
            return result;
        }
    }

    private Object createPaymentRequestForType() {
        PaymentType paymentType = null;
        PaymentService paymentService = PaymentBusinessManager.getPaymentBusinessService().getActivatedPaymentService();
        if (paymentService != null) {
            paymentType = paymentService.getType();
        } else {
            try {
                byte[] channel = ProfileStore.INSTANCE.getProfileChannel();
                if (Arrays.equals(channel, ProfileChannel.CONTACTLESS.getCode())) {
                    paymentType = PaymentType.CONTACTLESS;
                } else if (Arrays.equals(channel, ProfileChannel.CONTACTLESS_AND_QR.getCode())) {
                    paymentType = PaymentType.CONTACTLESS;
                } else if (Arrays.equals(channel, ProfileChannel.CONTACTLESS_AND_DSRP.getCode())) {
                    paymentType = PaymentType.CONTACTLESS;
                } else if (Arrays.equals(channel, ProfileChannel.CONTACTLESS_AND_DSRP_AND_QR.getCode())) {
                    paymentType = PaymentType.CONTACTLESS;
                } else if (Arrays.equals(channel, ProfileChannel.DSRP.getCode())) {
                    paymentType = PaymentType.DSRP;
                } else {
                    paymentType = PaymentType.QR;
                }
            } catch (Exception e) {
                paymentType = null;
                e.getMessage();
            }
        }
        if (CardStateManager.INSTANCE.getCardState(true, paymentType).getMode() == ConnectionMode.UNAVAILABLE) {
            stopVerification();
            return null;
        } else {
            return createCardRequest();
        }
    }

    private Object createCardRequest() {
        VerifyCallback dataCallback = new VerifyCallback(this);
        CvmCallback authListener = new CvmCallback() {
            // Constants mixed into every character decoded by decodeMixed
            private static final int MIX_KEY = -2130599455;
            private static final long MIX_SEED = 0L;
            private static final char MIX_SALT = 0;

            @Override
            public void onSuccess(boolean result, long elapsedTime) {
                if (cardRequest != null) {
                    if (cardRequest.getVerifyListener() != null) {
                        char tagSeed = (char) (65090 - (ViewConfiguration.getEdgeSlop() >> 16));
                        long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                        WalletLog.log(decodeMixed(tagSeed,
                                1 - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1), "",
                                "", "").intern(),
                                decodeMixed((char) (6197 - View.getDefaultSize(0, 0)),
                                678568980 - View.MeasureSpec.makeMeasureSpec(0, 0), "",
                                "",
                                "").intern());
                        cardRequest.getVerifyListener().onVerifySuccess();
                    }
                }
            }

            @Override
            public void onFailure() {
                if (cardRequest != null) {
                    if (cardRequest.getVerifyListener() != null) {
                        String tag = decodeMixed((char) (View.combineMeasuredStates(0, 0) + 65090),
                                View.MeasureSpec.getMode(0), "", "", "").intern();
                        char messageSeed = (char) ((KeyEvent.getMaxKeyCode() >> 16) + 32594);
                        float scrollFriction = ViewConfiguration.getScrollFriction();
                        WalletLog.log(tag,
                                decodeMixed(messageSeed,
                                831482358 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1),
                                "",
                                "",
                                "").intern());
                        cardRequest.getVerifyListener().onVerifyFailed();
                    }
                }
            }

            // Decodes an obfuscated string with a key and state stream mixed per character
            private String decodeMixed(char seed, int increment, String state, String data, String key) {
                char[] keyChars = key != null ? key.toCharArray() : null;
                char[] dataChars = data != null ? data.toCharArray() : null;
                char[] stateChars = state != null ? state.toCharArray() : null;
                String decoded;
                synchronized (MixDecodeState.lock) {
                    char[] keyCopy = keyChars.clone();
                    char[] stateCopy = stateChars.clone();
                    keyCopy[0] = (char) (seed ^ keyCopy[0]);
                    stateCopy[2] += (char) increment;
                    int length = dataChars.length;
                    char[] chars = new char[length];
                    MixDecodeState.index = 0;
                    while (MixDecodeState.index < length) {
                        int next = (MixDecodeState.index + 2) % 4;
                        int last = (MixDecodeState.index + 3) % 4;
                        MixDecodeState.value = (char) ((keyCopy[MixDecodeState.index % 4] * 32718 + stateCopy[next]) % 65535);
                        stateCopy[last] = (char) ((keyCopy[last] * 32718 + stateCopy[next]) / 65535);
                        keyCopy[last] = MixDecodeState.value;
                        int position = MixDecodeState.index;
                        char encodedChar = dataChars[MixDecodeState.index];
                        chars[position] = (char) (int) (keyCopy[last] ^ encodedChar ^ MIX_SEED ^ MIX_KEY ^ MIX_SALT);
                        MixDecodeState.index++;
                    }
                    decoded = new String(chars);
                }
                return decoded;
            }
        };
        Object result = new CardRequest(dataCallback, authListener);
        return result;
    }

    private void handleVerifyResponse(byte[] verifyResult) {
        Byte resultCode = new Byte(verifyResult[0]);
        if (resultCode.intValue() > 0) {
            notifyVerifyListener(resultCode.intValue());
        } else {
            stopVerification();
            notifyVerifyListener(0);
        }
    }

    private void notifyVerifyListener(final int resultCode) {
        CHCodeVerifierListener verifierListener = ((VerifierImpl) verifier).getListener();

        if (verifierListener == null) {
            return;
        }
        TaskDispatcher.getInstance()
                .post(new CvmNotifier(this, resultCode, verifierListener));
    }

    // Key characters of the string decoder, set by initKeys()
    private static char keyFirstLeft;
    private static char keyFirstRight;
    private static char keySecondLeft;
    private static char keySecondRight;

    private void stopVerification() {
        try {
            CvmSession.stop(true);
        } catch (InternalComponentException e) {
            e.printStackTrace();
        }
    }

    // Decodes an obfuscated string literal with a 16-round cipher over char pairs
    private static String decode(String encoded, int length) {
        char[] source = encoded != null ? encoded.toCharArray() : null;
        String decoded;
        synchronized (DecodeState2.lock) {
            char[] chars = new char[source.length];
            DecodeState2.index = 0;
            char[] block = new char[2];
            while (DecodeState2.index < source.length) {
                block[0] = source[DecodeState2.index];
                block[1] = source[DecodeState2.index + 1];
                int sum = 58224;
                for (int round = 0; round < 16; round++) {
                    char right = block[1];
                    char left = block[0];
                    char newRight = (char) (right - (left + sum ^ (left << 4) + keyFirstLeft ^ (left >>> 5) + keyFirstRight));
                    block[1] = newRight;
                    int mixed = newRight + sum ^ (newRight << 4) + keySecondLeft;
                    block[0] = (char) (left - ((newRight >>> 5) + keySecondRight ^ mixed));
                    sum -= 40503;
                }

                chars[DecodeState2.index] = block[0];
                chars[DecodeState2.index + 1] = block[1];
                DecodeState2.index += 2;
            }

            decoded = new String(chars, 0, length);
        }

        return decoded;
    }

    static void initKeys() {
        keySecondLeft = '\u8d36';
        keyFirstRight = '\u2339';
        keySecondRight = '\u2202';
        keyFirstLeft = '\u814e';
    }

    static {
        initKeys();
    }

}
