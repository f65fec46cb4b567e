package util.h.xy.keys;

/**
 * The payment-channel settings of the wallet, by name.
 */
public enum ChannelConstants {
    CONTACTLESS,
    QR,
    DSRP,
    CONTACTLESS_ENABLED,
    QR_ENABLED,
    DSRP_ENABLED,
    CONTACTLESS_LOCKED,
    QR_LOCKED,
    DSRP_LOCKED,
    CARD_ACTIVE,
    NFC_SUPPORTED,
    LOCAL_ENABLED,
    REMOTE_ENABLED,
    PROFILE_BYTES,
    DEFAULT
}
