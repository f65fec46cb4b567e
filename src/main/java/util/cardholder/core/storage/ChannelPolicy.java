package util.cardholder.core.storage;

import com.welrotec.mfs.mwsdk.dcm.PaymentType;

import java.util.EnumSet;
import java.util.Set;

import util.h.xy.keys.ChannelConstants;

/**
 * Which payment channels are enabled or locked, as the payment pipeline sets and reads them.
 */
public enum ChannelPolicy {
    INSTANCE;

    private final Set<ChannelConstants> enabled = EnumSet.noneOf(ChannelConstants.class);

    public synchronized boolean isEnabled(ChannelConstants setting) {
        return enabled.contains(setting);
    }

    /**
     * Whether a payment of the type may start on the card: its channel must be enabled and not
     * locked.
     */
    public synchronized boolean isAllowed(String cardId, PaymentType type, boolean strict) {
        ChannelConstants channel;
        ChannelConstants locked;
        switch (type) {
            case QR:
                channel = ChannelConstants.QR;
                locked = ChannelConstants.QR_LOCKED;
                break;
            case DSRP:
                channel = ChannelConstants.DSRP;
                locked = ChannelConstants.DSRP_LOCKED;
                break;
            default:
                channel = ChannelConstants.CONTACTLESS;
                locked = ChannelConstants.CONTACTLESS_LOCKED;
                break;
        }
        return cardId != null && enabled.contains(channel) && (!strict || !enabled.contains(locked));
    }

    /**
     * Enables or disables the contactless channel and its setting.
     */
    public synchronized void setEnabled(boolean contactless) {
        set(ChannelConstants.CONTACTLESS, contactless);
        set(ChannelConstants.CONTACTLESS_ENABLED, contactless);
    }

    /**
     * Sets the contactless and the QR channel.
     */
    public synchronized void setEnabled(boolean contactless, boolean qr) {
        setEnabled(contactless);
        set(ChannelConstants.QR, qr);
        set(ChannelConstants.QR_ENABLED, qr);
    }

    private void set(ChannelConstants setting, boolean on) {
        if (on) {
            enabled.add(setting);
        } else {
            enabled.remove(setting);
        }
    }
}
