package util.sdk.wallet.state;

import com.welrotec.mfs.mwsdk.dcm.PaymentType;
import com.welrotec.mfs.mwsdk.dcm.sdkconfig.ProfileChannel;

import java.util.Arrays;

import util.auth.ConnectionMode;
import util.cvm.ProfileStore;

/**
 * Whether the current card's profile can pay with a given payment type.
 */
public enum CardStateManager {
    INSTANCE;

    /**
     * The state of the current card (the wallet keeps one card profile, the default card) for the
     * payment type: available when its profile channel holds that type.
     */
    public CardState getCardState(boolean defaultCard, PaymentType paymentType) {
        ProfileChannel channel = null;
        try {
            byte[] code = ProfileStore.INSTANCE.getProfileChannel();
            for (ProfileChannel candidate : ProfileChannel.values()) {
                if (Arrays.equals(candidate.getCode(), code)) {
                    channel = candidate;
                }
            }
        } catch (Exception e) {
            channel = null;
        }
        boolean available = paymentType == PaymentType.CONTACTLESS ? ProfileChannel.isClSupported(channel)
                : paymentType == PaymentType.DSRP ? ProfileChannel.isDsrpSupported(channel)
                : paymentType == PaymentType.QR && ProfileChannel.isQrSupported(channel);
        return new CardState(available ? ConnectionMode.AVAILABLE : ConnectionMode.UNAVAILABLE);
    }

    public static final class CardState {

        private final ConnectionMode mode;

        CardState(ConnectionMode mode) {
            this.mode = mode;
        }

        public ConnectionMode getMode() {
            return mode;
        }
    }
}
