/*
 * Checks whether the stored payment payload names a channel combination that ChannelPolicy
 * currently allows, and saves that answer for later steps. convert hands the PaymentType to
 * logPaymentType, which runs storeProfileChannels. That method copies the PAYLOAD_BYTES list from
 * the shared Defaults store into a byte array, asks isSupportedChannel to match it against the
 * ProfileChannel codes, and writes the outcome under AttributeKey.RESULT. Log messages come from
 * decodeString, a 16-round decipher over char pairs keyed by the four static chars that the static
 * initializer sets.
 */
package util.cardholder.verify;

import android.graphics.drawable.Drawable;
import android.view.Gravity;

import com.welrotec.mfs.mwsdk.dcm.PaymentType;
import com.welrotec.mfs.mwsdk.dcm.sdkconfig.ProfileChannel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

import util.crypto4.DecodeState2;
import util.holder.AttributeKey;
import util.holder.Defaults;
import util.holder.Holder;
import util.bytes.ByteUtils;
import util.cardholder.core.storage.ChannelPolicy;
import util.h.xy.keys.ChannelConstants;
import util.sdk.wallet.logging.Logger;

public class PaymentTypeConverter implements Converter {

    /**
     * Round keys for decodeString: key2 and key3 mix into the second char of each pair, key0 and
     * key1 into the first.
     */
    private static char key0;
    private static char key1;
    private static char key2;
    private static char key3;

    private static final String EMPTY;

    static {
        // The keys must be set before any decode, and the static block guarantees that order.
        initKeys();
        EMPTY = "";
    }

    public Object logPaymentType(PaymentType paymentType) {

        long eventTime = System.currentTimeMillis();
        storeProfileChannels(paymentType);
        // The time is captured before storeProfileChannels runs, so the record marks when the
        // check started.
        Logger.record(decodeString(EMPTY, 36 - Drawable.resolveOpacity(0, 0)).intern(), eventTime);

        return null;
    }

    @Override
    public Object convert(Object source) {
        // Throws ClassCastException for any source that is not a PaymentType.
        return logPaymentType((PaymentType) source);
    }

    private boolean isSupportedChannel(byte[] data) {

        boolean result = false;

        ByteUtils.normalize(data);
        long eventTime = System.currentTimeMillis();

        // Codes are compared by content with Arrays.equals; a payload matching none of them leaves
        // result false.
        if (Arrays.equals(ProfileChannel.CONTACTLESS.getCode(), data)) {
            result = ChannelPolicy.INSTANCE.isEnabled(ChannelConstants.CONTACTLESS);
        } else if (Arrays.equals(ProfileChannel.QR.getCode(), data)) {
            result = ChannelPolicy.INSTANCE.isEnabled(ChannelConstants.QR);
        } else if (Arrays.equals(ProfileChannel.DSRP.getCode(), data)) {
            result = ChannelPolicy.INSTANCE.isEnabled(ChannelConstants.DSRP);
        } else if (Arrays.equals(ProfileChannel.CONTACTLESS_AND_QR.getCode(), data)) {
            // Combined codes pass only when every channel they name is enabled.
            result = ChannelPolicy.INSTANCE.isEnabled(ChannelConstants.CONTACTLESS) == true && ChannelPolicy.INSTANCE.isEnabled(ChannelConstants.QR) == true;
        } else if (Arrays.equals(ProfileChannel.CONTACTLESS_AND_DSRP.getCode(), data)) {
            result = ChannelPolicy.INSTANCE.isEnabled(ChannelConstants.CONTACTLESS) == true && ChannelPolicy.INSTANCE.isEnabled(ChannelConstants.DSRP) == true;
        } else if (Arrays.equals(ProfileChannel.CONTACTLESS_AND_DSRP_AND_QR.getCode(), data)) {
            result = ChannelPolicy.INSTANCE.isEnabled(ChannelConstants.CONTACTLESS) == true && ChannelPolicy.INSTANCE.isEnabled(ChannelConstants.DSRP) == true && ChannelPolicy.INSTANCE.isEnabled(ChannelConstants.QR) == true;
        }

        Logger.record(decodeString(EMPTY, 25 - Gravity.getAbsoluteGravity(0, 0)).intern(), eventTime);

        return result;
    }

    private void storeProfileChannels(PaymentType paymentType) {

        boolean result = false;

        // Without a payload nothing is written, so any earlier RESULT value stays in place.
        if (Defaults.getDefault().get(AttributeKey.PAYLOAD_BYTES) != null) {

            ArrayList list = (ArrayList) Defaults.getDefault().get(AttributeKey.PAYLOAD_BYTES).getValue();

            byte[] data = new byte[list.size()];

            Iterator iterator = list.iterator();

            int i = 0;

            while (iterator.hasNext()) {
                // Each list element is unboxed as a Byte; any other element type throws
                // ClassCastException.
                byte b = (byte) iterator.next();
                data[i] = b;
                i++;
            }

            result = isSupportedChannel(data);

            // The answer is wrapped in a new Holder and stored under RESULT for later readers of
            // the Defaults store.
            Defaults.getDefault().put(AttributeKey.RESULT, new Holder<Boolean>(result));
        }
    }

    // TEA-style decryption of an encoded string, two chars per block
    private static String decodeString(String encodedString, int end) {

        String decodedString;

        // A null input gives a null array, so the length read below would throw
        // NullPointerException.
        char[] encodedChars = encodedString != null ? encodedString.toCharArray() : null;

        synchronized (DecodeState2.LOCK) {

            char[] decodedChars = new char[encodedChars.length];
            // The pair cursor lives in DecodeState2 and is reset here under its lock, so
            // concurrent calls cannot share it midway.
            DecodeState2.INDEX = 0;
            char[] chars = new char[2];

            while (DecodeState2.INDEX < encodedChars.length) {

                chars[0] = encodedChars[DecodeState2.INDEX];
                // Input is read two chars at a time, so its length must be even.
                chars[1] = encodedChars[DecodeState2.INDEX + 1];
                // Each pair restarts from the same round sum.
                int hex = 0xE3B0;

                for (int i = 0; i < 16; i++) {
                    char first = chars[0];
                    // Chars are 16-bit, so each subtraction wraps modulo 65536 when it is cast
                    // back to char.
                    char second = (char) (chars[1] - (first + hex ^ (first << 4) + key2 ^ (first >>> 5) + key3));
                    chars[1] = second;
                    int mixed = second + hex ^ (second << 4) + key0;
                    chars[0] = (char) (first - ((second >>> 5) + key1 ^ mixed));
                    // The round sum falls by 40503 per round, stepping through the rounds in
                    // reverse order.
                    hex -= 40503;
                }

                decodedChars[DecodeState2.INDEX] = chars[0];
                decodedChars[DecodeState2.INDEX + 1] = chars[1];

                DecodeState2.INDEX += 2;
            }

            // Only the first end chars are kept, so end must not exceed the input length.
            decodedString = new String(decodedChars, 0, end);
        }

        return decodedString;
    }

    static void initKeys() {
        key0 = '\u659a';
        key3 = '\u2d54';
        key1 = '\u851f';
        key2 = '\u5ea0';
    }
}
