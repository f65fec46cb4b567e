/*
 * Decides whether payment channels and the profile as a whole may be used, by querying
 * SessionManager.profileFetcher for per-channel isSupported and isEnabled flags. A channel string
 * is turned into a byte code and matched against the ProfileChannel codes; combined codes require
 * every component flag. isChannelAllowed runs classifyChannel's support check first, then compares
 * the channel with the CONTACTLESS card info, then reads the enablement flags. canUseProfile runs
 * seven readiness checks in a fixed order and combines them. Every method also rewrites the two
 * shared static counters, so some outcomes depend on how many calls came before and in what order.
 */
package util.card.json;

import com.welrotec.mfs.mwsdk.dcm.PaymentType;
import com.welrotec.mfs.mwsdk.dcm.sdkconfig.ProfileChannel;
import com.welrotec.mfs.mwsdk.exception.InternalComponentException;
import util.bytes.ByteUtils;
import util.charset.Encodings;
import util.card2.CardInfoService;
import util.h.xy.keys.ChannelConstants;
import util.h.xy.keys.SessionManager;
import util.token.store.KeyStoreUtil;

import java.util.Arrays;

/**
 * Static-only helper with no instances; its only state is the two counters below, shared by every
 * caller and updated without synchronization.
 */
public class ChannelValidator {

    private static final String CLASS_NAME = "util.h.xy.s.mc";
    // Counters mixed on every call; their parity selects the branches taken
    private static int sequenceState = 0;
    private static int sequenceCounter = 1;

    static {
        // The expression equals sequenceState + 0x19, since xor plus the shifted and is an
        // addition. With sequenceState at 0 on class load, step is 25, so sequenceCounter becomes
        // 25 and the odd parity skips the throw.
        int step = (sequenceState ^ 0x19) + ((sequenceState & 0x19) << 1);
        sequenceCounter = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
    }

    /**
     * Returns true only when classifyChannel reports the channel supported, the CONTACTLESS card
     * info equals the channel ignoring case, and the channel's enablement flags are on. An
     * unrecognised code gives false, as does a caught InternalComponentException, since allowed is
     * still false whenever one escapes a call.
     */
    public static boolean isChannelAllowed(String channel) {
        boolean allowed = false;
        if (classifyChannel(channel)) {
            int step = sequenceState + 61;
            sequenceCounter = step % 128;
            int parity = step % 2;
            try {
                // A null card info or one that differs from the channel ends the method with false
                // before any enablement flag is read.
                String str = CardInfoService.getCardInfo(PaymentType.CONTACTLESS);
                if (str == null || !str.equalsIgnoreCase(channel)) {
                    return false;
                }
                // The string is converted again rather than reusing classifyChannel's bytes. Codes
                // are compared with Arrays.equals because arrays compare by identity under ==.
                byte[] channelFromBytes = SessionManager.profileFetcher.toBytes(channel);
                if (Arrays.equals(ProfileChannel.QR.getCode(), channelFromBytes)) {
                    step = (sequenceCounter ^ 0x5d) + ((sequenceCounter & 0x5d) << 1);
                    sequenceState = step % 128;
                    allowed = SessionManager.profileFetcher.isEnabled(ChannelConstants.QR);
                    if (step % 2 != 0) {
                        throw null;
                    }
                    step = sequenceCounter + 26 - 1;
                    sequenceState = step % 128;
                    parity = step % 2;
                } else if (Arrays.equals(ProfileChannel.CONTACTLESS.getCode(), channelFromBytes)) {
                    step = sequenceState + 27;
                    sequenceCounter = step % 128;
                    parity = step % 2;
                    allowed = SessionManager.profileFetcher.isEnabled(ChannelConstants.CONTACTLESS);
                } else if (Arrays.equals(ProfileChannel.DSRP.getCode(), channelFromBytes)) {
                    step = (sequenceState & 0x47) + (sequenceState | 0x47);
                    sequenceCounter = step % 128;
                    parity = step % 2;
                    allowed = SessionManager.profileFetcher.isEnabled(ChannelConstants.DSRP);
                    step = sequenceCounter + 54 - 1;
                    sequenceState = step % 128;
                    parity = step % 2;
                } else if (Arrays.equals(ProfileChannel.CONTACTLESS_AND_QR.getCode(), channelFromBytes)) {
                    step = sequenceCounter + 21;
                    sequenceState = step % 128;
                    parity = step % 2;
                    // Both flags must be on; && short-circuits, so the QR flag is not read when
                    // contactless is off.
                    if (SessionManager.profileFetcher.isEnabled(ChannelConstants.CONTACTLESS)
                            && SessionManager.profileFetcher.isEnabled(ChannelConstants.QR)) {
                        step = (sequenceCounter ^ 0x6f) + ((sequenceCounter & 0x6f) << 1);
                        sequenceState = step % 128;
                        parity = step % 2;
                        allowed = true;
                    } else {
                        step = (sequenceState ^ 0x2d) + ((sequenceState & 0x2d) << 1);
                        sequenceCounter = step % 128;
                        parity = step % 2;
                    }
                    step = (sequenceCounter & 0x29) + (sequenceCounter | 0x29);
                    sequenceState = step % 128;
                    parity = step % 2;
                    return allowed;
                } else if (Arrays.equals(ProfileChannel.CONTACTLESS_AND_DSRP.getCode(), channelFromBytes)) {
                    step = (sequenceCounter ^ 0x77) + ((sequenceCounter & 0x77) << 1);
                    sequenceState = step % 128;
                    if (step % 2 != 0) {
                        SessionManager.profileFetcher.isEnabled(ChannelConstants.CONTACTLESS);
                        throw null;
                    }
                    // Returns false as soon as either the contactless or the DSRP flag is off, and
                    // true only when both are on.
                    if (!SessionManager.profileFetcher.isEnabled(ChannelConstants.CONTACTLESS)
                            || !SessionManager.profileFetcher.isEnabled(ChannelConstants.DSRP)) {
                        return false;
                    }
                    step = sequenceCounter + 112 - 1;
                    sequenceState = step % 128;
                    parity = step % 2;
                    return true;
                } else if (Arrays.equals(ProfileChannel.CONTACTLESS_AND_DSRP_AND_QR.getCode(), channelFromBytes)) {
                    step = (sequenceCounter & 0x31) + (sequenceCounter | 0x31);
                    sequenceState = step % 128;
                    if (step % 2 != 0) {
                        SessionManager.profileFetcher.isEnabled(ChannelConstants.CONTACTLESS);
                        throw null;
                    }
                    // All three flags must be on, and evaluation stops at the first that is off.
                    if (SessionManager.profileFetcher.isEnabled(ChannelConstants.CONTACTLESS)
                            && SessionManager.profileFetcher.isEnabled(ChannelConstants.DSRP)
                            && SessionManager.profileFetcher.isEnabled(ChannelConstants.QR)) {
                        step = (sequenceCounter & 0x25) + (sequenceCounter | 0x25);
                        sequenceState = step % 128;
                        // Even with all three flags on, allowed becomes true only for an even
                        // step, so the answer depends on the counter left by earlier calls.
                        // Because (a & b) + (a | b) equals a + b, a sequenceCounter of 10 gives
                        // step 47 (odd) and the method returns false.
                        if (step % 2 == 0) {
                            allowed = true;
                        }
                    } else {
                        step = (sequenceCounter & 0x1b) + (sequenceCounter | 0x1b);
                        sequenceState = step % 128;
                        parity = step % 2;
                    }
                    step = sequenceCounter + 73;
                    sequenceState = step % 128;
                    parity = step % 2;
                    return allowed;
                } else {
                    return false;
                }
            } catch (InternalComponentException internalComponentException) {
                // The message is read and discarded. Control falls to the final return, which
                // yields false because no branch sets allowed before a throwing call.
                internalComponentException.getMessage();
            }
        }
        return allowed;
    }

    /**
     * Runs isDsrpReady, isWalletReady, isCardActive, isRemoteEnabled, isNfcSupported,
     * isLocalEnabled and isSdkReady in that order. Each stage's flag is true only if its own check
     * and every earlier stage passed, so the result is true only when all seven hold. All seven
     * checks are called on every invocation, even after an earlier failure, so an exception from
     * any of them propagates to the caller.
     */
    public static boolean canUseProfile() throws InternalComponentException {
        boolean dsrpReady = isDsrpReady();
        boolean allReady = false;
        int step;
        int parity;
        if (dsrpReady) {
            step = (sequenceCounter & 0x3d) + (sequenceCounter | 0x3d);
            sequenceState = step % 128;
            parity = step % 2;
            step = sequenceCounter + 112 - 1;
            sequenceState = step % 128;
            parity = step % 2;
        }
        boolean walletReady = false;
        // walletReady needs this check and dsrpReady. The check runs first, so it is evaluated
        // even when dsrpReady is false.
        if (isWalletReady()) {
            step = sequenceState + 121;
            sequenceCounter = step % 128;
            if (dsrpReady) {
                step = ((sequenceState | 0x45) << 1) - (sequenceState ^ 0x45);
                sequenceCounter = step % 128;
                parity = step % 2;
                walletReady = true;
            }
        }
        boolean cardActive = false;
        if (isCardActive()) {
            step = ((sequenceState | 0x2d) << 1) - (sequenceState ^ 0x2d);
            sequenceCounter = step % 128;
            parity = step % 2;
            if (walletReady) {
                step = sequenceState + 25;
                sequenceCounter = step % 128;
                parity = step % 2;
                cardActive = true;
            }
        }
        if (!cardActive) {
            step = sequenceState + 80 - 1;
            sequenceCounter = step % 128;
            parity = step % 2;
        }
        boolean remoteEnabled = false;
        if (isRemoteEnabled()) {
            step = (sequenceCounter ^ 0x75) + ((sequenceCounter & 0x75) << 1);
            sequenceState = step % 128;
            parity = step % 2;
            if (cardActive) {
                step = ((sequenceCounter | 0x45) << 1) - (sequenceCounter ^ 0x45);
                sequenceState = step % 128;
                parity = step % 2;
                remoteEnabled = true;
            }
        }
        boolean nfcSupported = false;
        // isNfcSupported is evaluated before remoteEnabled, so the flag is always read, and the
        // stage passes only if remote enablement already passed.
        if (isNfcSupported() && remoteEnabled) {
            step = (sequenceCounter ^ 0x3b) + ((sequenceCounter & 0x3b) << 1);
            sequenceState = step % 128;
            parity = step % 2;
            nfcSupported = true;
        }
        boolean localEnabled = false;
        // As above: the local flag is always read, and it counts only when every earlier stage
        // passed.
        if (isLocalEnabled() && nfcSupported) {
            step = ((sequenceCounter | 0x15) << 1) - (sequenceCounter ^ 0x15);
            sequenceState = step % 128;
            parity = step % 2;
            localEnabled = true;
        }
        // isSdkReady is the last gate. When it or an earlier stage fails, the counters are still
        // advanced below and allReady stays false.
        if (isSdkReady()) {
            step = sequenceCounter + 107;
            sequenceState = step % 128;
            parity = step % 2;
            if (localEnabled) {
                allReady = true;
                step = sequenceState + 65;
                sequenceCounter = step % 128;
                parity = step % 2;
                return allReady;
            }
        }
        step = ((sequenceCounter | 0x6f) << 1) - (sequenceCounter ^ 0x6f);
        sequenceState = step % 128;
        parity = step % 2;
        step = sequenceState + 65;
        sequenceCounter = step % 128;
        parity = step % 2;
        return allReady;
    }

    /**
     * True only when the CONTACTLESS, QR and DSRP enablement flags are all on, read in that order.
     * It returns false as soon as contactless or QR is off, without reading DSRP.
     */
    public static boolean isDsrpReady() throws InternalComponentException {
        // The step derives from sequenceCounter. For example, the load-time value 25 gives step
        // 50, which is even, so the flag checks proceed.
        int step = sequenceCounter + 26 - 1;
        sequenceState = step % 128;
        if (step % 2 != 0) {
            SessionManager.profileFetcher.isEnabled(ChannelConstants.CONTACTLESS);
            throw null;
        }
        if (SessionManager.profileFetcher.isEnabled(ChannelConstants.CONTACTLESS)
                && SessionManager.profileFetcher.isEnabled(ChannelConstants.QR)) {
            step = sequenceCounter + 122 - 1;
            sequenceState = step % 128;
            if (step % 2 != 0) {
                SessionManager.profileFetcher.isEnabled(ChannelConstants.DSRP);
                throw null;
            }
            if (SessionManager.profileFetcher.isEnabled(ChannelConstants.DSRP)) {
                return true;
            }
        }
        step = (sequenceState & 0x4b) + (sequenceState | 0x4b);
        sequenceCounter = step % 128;
        int parity = step % 2;
        return false;
    }

    /**
     * Checks CONTACTLESS_ENABLED, QR_ENABLED and DSRP_ENABLED through isEnabled, stopping at the
     * first one that is off; true only when all three are on. The KeyStoreUtil.isAvailable result
     * is not used in the decision.
     */
    public static boolean isWalletReady() throws InternalComponentException {
        int step = (sequenceCounter ^ 0x67) + ((sequenceCounter & 0x67) << 1);
        sequenceState = step % 128;
        int parity;
        KeyStoreUtil.isAvailable();
        if (!SessionManager.profileFetcher.isEnabled(ChannelConstants.CONTACTLESS_ENABLED)) {
            step = sequenceCounter + 47;
            sequenceState = step % 128;
            parity = step % 2;
            return false;
        }
        // After contactless passes, the counter is advanced before the QR and DSRP flags are read.
        // Both failure paths end at the same +47 update.
        step = (sequenceCounter & 0x75) + (sequenceCounter | 0x75);
        sequenceState = step % 128;
        parity = step % 2;
        if (SessionManager.profileFetcher.isEnabled(ChannelConstants.QR_ENABLED)) {
            step = (sequenceState ^ 3) + ((sequenceState & 3) << 1);
            sequenceCounter = step % 128;
            if (SessionManager.profileFetcher.isEnabled(ChannelConstants.DSRP_ENABLED)) {
                step = (sequenceState & 0x59) + (sequenceState | 0x59);
                sequenceCounter = step % 128;
                parity = step % 2;
                return true;
            }
        }
        step = sequenceCounter + 47;
        sequenceState = step % 128;
        parity = step % 2;
        return false;
    }

    /**
     * Returns the CARD_ACTIVE enablement flag unchanged; the surrounding steps only advance the
     * shared counters.
     */
    public static boolean isCardActive() throws InternalComponentException {
        int step = ((sequenceCounter | 0xb) << 1) - (sequenceCounter ^ 0xb);
        sequenceState = step % 128;
        int parity = step % 2;
        boolean active = SessionManager.profileFetcher.isEnabled(ChannelConstants.CARD_ACTIVE);
        step = sequenceCounter + 58 - 1;
        sequenceState = step % 128;
        parity = step % 2;
        return active;
    }

    /**
     * Returns the NFC_SUPPORTED enablement flag unchanged, with counter updates before and after
     * the read.
     */
    public static boolean isNfcSupported() throws InternalComponentException {
        int step = (sequenceCounter ^ 5) + ((sequenceCounter & 5) << 1);
        sequenceState = step % 128;
        int parity = step % 2;
        boolean supported = SessionManager.profileFetcher.isEnabled(ChannelConstants.NFC_SUPPORTED);
        step = sequenceCounter + 48 - 1;
        sequenceState = step % 128;
        parity = step % 2;
        return supported;
    }

    /**
     * Returns the LOCAL_ENABLED flag. Unlike its neighbours, it derives the counters from
     * sequenceState rather than sequenceCounter.
     */
    public static boolean isLocalEnabled() throws InternalComponentException {
        int step = (sequenceState ^ 0x73) + ((sequenceState & 0x73) << 1);
        sequenceCounter = step % 128;
        int parity = step % 2;
        boolean isEnabled = SessionManager.profileFetcher.isEnabled(ChannelConstants.LOCAL_ENABLED);
        step = sequenceState + 115;
        sequenceCounter = step % 128;
        parity = step % 2;
        return isEnabled;
    }

    /**
     * Returns the REMOTE_ENABLED flag. If isEnabled throws, sequenceState has already been
     * advanced.
     */
    public static boolean isRemoteEnabled() throws InternalComponentException {
        int step = sequenceCounter + 1;
        sequenceState = step % 128;
        int parity = step % 2;
        return SessionManager.profileFetcher.isEnabled(ChannelConstants.REMOTE_ENABLED);
    }

    /**
     * Reports whether the profile fetcher has loaded its profile. This check declares no checked
     * exception, so it cannot end canUseProfile early.
     */
    public static boolean isSdkReady() {
        int step = sequenceCounter + 100 - 1;
        sequenceState = step % 128;
        int parity = step % 2;
        boolean isLoaded = SessionManager.profileFetcher.isLoaded();
        step = ((sequenceState | 0x31) << 1) - (sequenceState ^ 0x31);
        sequenceCounter = step % 128;
        parity = step % 2;
        return isLoaded;
    }

    /**
     * Encodes str with Encodings.charset and asks the fetcher to verify those bytes against the
     * PROFILE_BYTES key. A null str fails at getBytes with a NullPointerException.
     */
    public static boolean checkProfileBytes(String str) throws InternalComponentException {
        int step = sequenceState + 36 - 1;
        sequenceCounter = step % 128;
        int parity = step % 2;
        byte[] bytes = str.getBytes(Encodings.charset);
        boolean verify = SessionManager.profileFetcher.verify(ChannelConstants.PROFILE_BYTES, bytes);
        step = sequenceCounter + 43;
        sequenceState = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        return verify;
    }

    /**
     * Support-side counterpart of the enablement checks: it maps the channel code to isSupported
     * flags, and combined codes need every component supported. Contactless is tested first and
     * returns directly.
     */
    public static boolean classifyChannel(String channel) {
        int step = (sequenceState & 0x77) + (sequenceState | 0x77);
        sequenceCounter = step % 128;
        int parity = step % 2;
        boolean result = false;
        byte[] channelFromBytes = SessionManager.profileFetcher.toBytes(channel);
        ByteUtils.checkNotNull(channelFromBytes);
        if (Arrays.equals(ProfileChannel.CONTACTLESS.getCode(), channelFromBytes)) {
            step = ((sequenceCounter | 0x4d) << 1) - (sequenceCounter ^ 0x4d);
            sequenceState = step % 128;
            parity = step % 2;
            return SessionManager.profileFetcher.isSupported(ChannelConstants.CONTACTLESS);
        }
        // Result for a code that matches none of the known profile channels
        boolean defaultResult = parity == 0;
        if (Arrays.equals(ProfileChannel.QR.getCode(), channelFromBytes)) {
            result = SessionManager.profileFetcher.isSupported(ChannelConstants.QR);
        } else if (Arrays.equals(ProfileChannel.DSRP.getCode(), channelFromBytes)) {
            step = sequenceCounter + 47;
            sequenceState = step % 128;
            parity = step % 2;
            result = SessionManager.profileFetcher.isSupported(ChannelConstants.DSRP);
        } else if (Arrays.equals(ProfileChannel.CONTACTLESS_AND_QR.getCode(), channelFromBytes)) {
            step = ((sequenceState | 0x63) << 1) - (sequenceState ^ 0x63);
            sequenceCounter = step % 128;
            if (SessionManager.profileFetcher.isSupported(ChannelConstants.CONTACTLESS)) {
                step = sequenceState + 17;
                sequenceCounter = step % 128;
                if (SessionManager.profileFetcher.isSupported(ChannelConstants.QR)) {
                    step = sequenceState + 55;
                    sequenceCounter = step % 128;
                    parity = step % 2;
                    result = true;
                } else {
                    step = sequenceState + 16 - 1;
                    sequenceCounter = step % 128;
                    parity = step % 2;
                }
            } else {
                step = sequenceState + 16 - 1;
                sequenceCounter = step % 128;
                parity = step % 2;
            }
        } else if (Arrays.equals(ProfileChannel.CONTACTLESS_AND_DSRP.getCode(), channelFromBytes)) {
            if (SessionManager.profileFetcher.isSupported(ChannelConstants.CONTACTLESS)) {
                step = sequenceCounter + 42 - 1;
                sequenceState = step % 128;
                if (SessionManager.profileFetcher.isSupported(ChannelConstants.DSRP)) {
                    step = sequenceCounter + 35;
                    sequenceState = step % 128;
                    // Even with both flags supported, result is true only for an even step.
                    // sequenceCounter here is (sequenceState + 119) % 128 from the first step, so
                    // sequenceState 0 gives 119 + 35 = 154 (even) and the method returns true.
                    if (step % 2 == 0) {
                        result = true;
                    }
                }
            }
        } else if (Arrays.equals(ProfileChannel.CONTACTLESS_AND_DSRP_AND_QR.getCode(), channelFromBytes)) {
            // All three components must be supported. DSRP and QR are checked only after
            // contactless passes.
            step = (sequenceCounter ^ 0x11) + ((sequenceCounter & 0x11) << 1);
            sequenceState = step % 128;
            parity = step % 2;
            if (SessionManager.profileFetcher.isSupported(ChannelConstants.CONTACTLESS)) {
                step = (sequenceState & 0x49) + (sequenceState | 0x49);
                sequenceCounter = step % 128;
                if (SessionManager.profileFetcher.isSupported(ChannelConstants.DSRP)
                        && SessionManager.profileFetcher.isSupported(ChannelConstants.QR)) {
                    result = true;
                }
            }
        } else {
            return defaultResult;
        }
        return result;
    }

    /**
     * Maps QR, DSRP and CONTACTLESS to their *_ENABLED keys through isSupported. Any other type,
     * including null, falls through every branch and returns false. These are the same keys
     * isWalletReady reads through isEnabled.
     */
    public static boolean isPaymentTypeSupported(PaymentType paymentType) {
        int step = (sequenceState ^ 0x11) + ((sequenceState & 0x11) << 1);
        sequenceCounter = step % 128;
        int parity = step % 2;
        boolean supported = false;
        if (paymentType == PaymentType.QR) {
            step = sequenceState + 25;
            sequenceCounter = step % 128;
            parity = step % 2;
            supported = SessionManager.profileFetcher.isSupported(ChannelConstants.QR_ENABLED);
            step = (sequenceCounter ^ 0x1d) + ((sequenceCounter & 0x1d) << 1);
            sequenceState = step % 128;
            parity = step % 2;
        } else if (paymentType != PaymentType.CONTACTLESS) {
            if (paymentType == PaymentType.DSRP) {
                step = sequenceCounter + 119;
                sequenceState = step % 128;
                parity = step % 2;
                supported = SessionManager.profileFetcher.isSupported(ChannelConstants.DSRP_ENABLED);
            }
        } else {
            step = (sequenceState ^ 0x75) + ((sequenceState & 0x75) << 1);
            sequenceCounter = step % 128;
            if (step % 2 == 0) {
                SessionManager.profileFetcher.isSupported(ChannelConstants.CONTACTLESS_ENABLED);
                throw null;
            }
            // The contactless result comes only from this second isSupported call, reached when
            // the step above is odd.
            supported = SessionManager.profileFetcher.isSupported(ChannelConstants.CONTACTLESS_ENABLED);
        }
        // The closing counter update runs for every payment type, including unsupported ones.
        step = ((sequenceState | 0x37) << 1) - (sequenceState ^ 0x37);
        sequenceCounter = step % 128;
        parity = step % 2;
        return supported;
    }
}
