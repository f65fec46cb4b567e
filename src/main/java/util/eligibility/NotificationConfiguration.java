/*
 * Stores a notification key and an optional message id as byte arrays, plus an optional Android
 * Notification, as wallet configuration. The key is also served through KeyComponent by
 * getKeyBytes, which delegates to getPrimaryBytes. The byte getters return copies of non-empty
 * arrays and null otherwise, and two static counters advance on each call.
 */
package util.eligibility;

import android.app.Notification;
import android.text.TextUtils;

import com.welrotec.mfs.mwsdk.mobilegateway.MGWalletConfiguration;

public final class NotificationConfiguration extends MGWalletConfiguration implements KeyComponent {
    private final byte[] primaryBytes;
    /**
     * Stays null when the message id is null or empty, and getSecondaryBytes then returns null.
     */
    private byte[] secondaryBytes;
    // Counters stepped by every accessor call.
    private static int prevState;
    private static int state = 1;
    private Notification notification;

    public NotificationConfiguration(String notificationKey, String messageId, Notification notification) {
        this.primaryBytes = notificationKey.getBytes();
        this.notification = notification;
        if (!TextUtils.isEmpty(messageId)) {
            this.secondaryBytes = messageId.getBytes();
        }
    }

    /**
     * Leaves notification null, so getNotification returns null for objects built here.
     */
    public NotificationConfiguration(String notificationKey, String messageId) {
        this.primaryBytes = notificationKey.getBytes();
        if (!TextUtils.isEmpty(messageId)) {
            this.secondaryBytes = messageId.getBytes();
        }
    }

    public final byte[] getPrimaryBytes() {
        int current = state;
        // (a & b) + (a | b) equals a + b, so next is state + 65; from 1 that is 66.
        int next = (current & 0x41) + (current | 0x41);
        int step = next % 128;
        prevState = step;
        // Both arms of the parity test reduce to the same check, that the key bytes are non-null.
        if ((next % 2 != 0 ? 25 : 94) != 25 ? (primaryBytes != null ? 48 : 79) == 48 : (primaryBytes != null ? 98 : 12) != 12) {
            int afterCheck = ((step | 3) << 1) - (step ^ 3);
            state = afterCheck % 128;
            int checkParity = afterCheck % 2;
            byte[] bytes = primaryBytes;
            if ((bytes.length > 0 ? 58 : 85) == 58) {
                int beforeCopy = (step & 0x41) + (step | 0x41);
                state = beforeCopy % 128;
                if ((beforeCopy % 2 == 0 ? 63 : 5) == 63) {
                    byte[] copy = bytes.clone();
                    ((NotificationConfiguration) null).superHashCode();
                    throw null;
                }
                // A copy is returned so callers cannot change the stored key.
                byte[] copy = bytes.clone();
                int afterCopy = state + 16 - 1;
                prevState = afterCopy % 128;
                int copyParity = afterCopy % 2;
                return copy;
            }
        }
        // Reached for a missing or empty key array, so callers get null rather than a zero-length
        // array.
        return null;
    }

    public final byte[] getSecondaryBytes() {
        int next = state + 45;
        int step = next % 128;
        prevState = step;
        int marker = next % 2 != 0 ? 40 : 97;
        int zero = 0;
        // Whichever value marker takes, the condition holds exactly when secondaryBytes is
        // non-null.
        if (marker != 97 ? (secondaryBytes != null ? 1 : zero) == 1 : (secondaryBytes == null ? 1 : zero) == 0) {
            byte[] bytes = secondaryBytes;
            if ((bytes.length > 0 ? 74 : 3) != 3) {
                int beforeCopy = (step ^ 0x3f) + ((step & 0x3f) << 1);
                state = beforeCopy % 128;
                int copyParity = beforeCopy % 2;
                byte[] copy = bytes.clone();
                int stored = prevState;
                // ((a | b) << 1) - (a ^ b) is also a + b, so state becomes prevState + 21 modulo
                // 128.
                int afterCopy = ((stored | 0x15) << 1) - (stored ^ 0x15);
                state = afterCopy % 128;
                int afterParity = afterCopy % 2;
                return copy;
            }
        }
        // Reached when the message id was null or empty.
        int afterCheck = ((step | 0x7d) << 1) - (step ^ 0x7d);
        state = afterCheck % 128;
        int checkParity = afterCheck % 2;
        return null;
    }

    public final Notification getNotification() {
        int next = prevState + 90 - 1;
        state = next % 128;
        if ((next % 2 == 0 ? 98 : 9) != 98) {
            return notification;
        }
        return notification;
    }

    private int superHashCode() {
        return super.hashCode();
    }

    /** The notification key. */
    @Override
    public final byte[] getKeyBytes() {
        return getPrimaryBytes();
    }
}
