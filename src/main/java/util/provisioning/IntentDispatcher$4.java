/*
 * Runnable that delivers a provisioning server message to the owner's listener, first deciding
 * whether the message text may go with it. When access$3800 returns true, the cardholder's
 * verification method decides: an enabled wallet PIN, biometrics or device keyguard let the text
 * through. Any other method calls access$3700 and hands the listener an empty text with the same
 * message. When access$3800 returns false, the text is passed on unchanged.
 */
package util.provisioning;

import android.text.TextUtils;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.welrotec.mfs.mwsdk.payment.CHVerificationMethod;
import com.welrotec.mfs.mwsdk.provisioning.model.ProvisioningServiceMessage;

import util.log.NativeLogger;
import util.sdk.core.pin.PinManager;
import util.sdk.core.settings.CardholderSettings;
import util.crypto4.DecodeState4;

final class IntentDispatcher$4 implements Runnable {
    final IntentDispatcher owner;
    final String text;
    final ProvisioningServiceMessage message;
    private static int stepIndex = 1;
    private static int altStepIndex;
    private static int baseOffset = 151;
    private static char[] keyChars = {};
    /**
     * decodeAscii checks useForward first, and nothing here changes it from its initial true, so
     * the byte-input branch is the one that runs.
     */
    private static boolean useForward = true;
    private static boolean useReverse = true;

    IntentDispatcher$4(final IntentDispatcher intentDispatcher, final String text, final ProvisioningServiceMessage message) {
        this.owner = intentDispatcher;
        this.text = text;
        this.message = message;
    }

    @Override
    public final void run() {
        // Read once; it chooses between the verification-method check and passing the text
        // straight through.
        final boolean enabled = IntentDispatcher.access$3800(this.owner);
        if (enabled) {
            final CHVerificationMethod method = CardholderSettings.current.getVerificationMethod();
            // Breaking out of this labeled block skips the withholding branch and falls through to
            // forwarding the real text.
            checkMethod: {
                if (method == CHVerificationMethod.WALLET_PIN) {
                    final int n = 15 + IntentDispatcher$4.altStepIndex;
                    IntentDispatcher$4.stepIndex = n % 128;
                    final int parity = n % 2;
                    // A wallet PIN counts only when PinManager reports it enabled; otherwise
                    // WALLET_PIN reaches the next check and, being neither biometrics nor
                    // keyguard, takes the withholding branch.
                    if (PinManager.getInstance().isEnabled()) {
                        break checkMethod;
                    }
                }
                if (method != CHVerificationMethod.BIOMETRICS
                        && method != CHVerificationMethod.DEVICE_KEYGUARD) {
                    // After access$3700, the listener gets an empty text with the original
                    // message. The early return keeps the code below from also sending the real
                    // text.
                    IntentDispatcher.access$3700();
                    final String tag = decodeAscii(null, TextUtils.indexOf("", '0') + 128, null, "").intern();
                    final long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
                    NativeLogger.debug(tag,
                            decodeAscii(null, (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1) + 128,
                            null, "").intern());
                    // The listener is fetched through access$3900 on each use and may be null, in
                    // which case nothing is delivered.
                    if (IntentDispatcher.access$3900(this.owner) != null) {
                        final int n = 11 + IntentDispatcher$4.stepIndex;
                        IntentDispatcher$4.altStepIndex = n % 128;
                        final int parity = n % 2;
                        IntentDispatcher.access$3900(this.owner).onServerMessage("", this.message);
                    }
                    final int n = 117 + IntentDispatcher$4.stepIndex;
                    IntentDispatcher$4.altStepIndex = n % 128;
                    final int parity = n % 2;
                    return;
                }
            }
            NativeLogger.debug(decodeAscii(null, 126 - TextUtils.lastIndexOf("", '0'), null, "")
                    .intern(),
                    decodeAscii(null, 127 - (ViewConfiguration.getDoubleTapTimeout() >> 16), null,
                    "").intern());
            if (IntentDispatcher.access$3900(this.owner) != null) {
                IntentDispatcher.access$3900(this.owner).onServerMessage(this.text, this.message);
            }
        } else {
            NativeLogger.debug(decodeAscii(null, 127 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24), null,
                    "").intern(),
                    decodeAscii(null, (ViewConfiguration.getKeyRepeatDelay() >> 16) + 127, null,
                    "").intern());
            if (IntentDispatcher.access$3900(this.owner) != null) {
                IntentDispatcher.access$3900(this.owner).onServerMessage(this.text, this.message);
            }
        }
        final int n = 117 + IntentDispatcher$4.stepIndex;
        IntentDispatcher$4.altStepIndex = n % 128;
        final int parity = n % 2;
    }

    /**
     * Output position i comes from input position length-1-i, so the input is read from its last
     * element first. That value, plus delta in the byte branch or minus delta in the other two,
     * indexes keyChars, and baseOffset is subtracted from the entry. For bytes b0,b1 the result is
     * keyChars[b1+delta]-151 followed by keyChars[b0+delta]-151.
     */
    private static String decodeAscii(String source, int delta, int[] codes, String input) {
        try {
            byte[] inputBytes = input != null ? input.getBytes("") : null;
            // 转换成字符数组
            char[] chars = source != null ? source.toCharArray() : null;
            String result;
            // DecodeState4.index and length are shared statics, so the lock stops concurrent
            // decodes from overwriting each other's loop position.
            synchronized (DecodeState4.lock) {
                char[] offsets = keyChars;
                int base = baseOffset;
                if (useForward) {
                    final char[] chars2 = new char[DecodeState4.length = inputBytes.length];
                    DecodeState4.index = 0;
                    while (DecodeState4.index < DecodeState4.length) {
                        chars2[DecodeState4.index] = (char) (offsets[inputBytes[DecodeState4.length - 1 - DecodeState4.index] + delta] - base);
                        DecodeState4.index++;
                    }
                    return new String(chars2);
                }
                if (useReverse) {
                    final char[] chars2 = new char[DecodeState4.length = chars.length];
                    DecodeState4.index = 0;
                    while (DecodeState4.index < DecodeState4.length) {
                        chars2[DecodeState4.index] = (char) (offsets[chars[DecodeState4.length - 1 - DecodeState4.index] - delta] - base);
                        DecodeState4.index++;
                    }
                    return new String(chars2);
                }
                final char[] array = new char[DecodeState4.length = codes.length];
                DecodeState4.index = 0;
                while (DecodeState4.index < DecodeState4.length) {
                    array[DecodeState4.index] = (char) (offsets[codes[DecodeState4.length - 1 - DecodeState4.index] - delta] - base);
                    DecodeState4.index++;
                }
                result = new String(array);
            }
            return result;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
