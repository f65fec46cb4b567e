package util.h.xy.keys;

import com.welrotec.mfs.mwsdk.dcm.PaymentType;
import com.welrotec.mfs.mwsdk.dcm.sdkconfig.ProfileChannel;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import util.payment2.KeyStore2;

/**
 * The payment profiles of the wallet's cards: the profile saved for each card, the channels they enable,
 * and the card keys used for payments.
 */
public final class SessionManager {

    /** The profile store as the channel checks use it. */
    public static final Store profileFetcher = new Store();
    /** The same store as the card manager uses it. */
    public static final Store fetcher = profileFetcher;

    private SessionManager() {
    }

    /** Profile loading and encoding. */
    public static final class ProfileFetcher {

        private ProfileFetcher() {
        }

        /** Loads the profiles for payment (the channel named selects which, DEFAULT all). */
        public static void fetch() {
            if (!profileFetcher.isLoaded()) {
                profileFetcher.load(ChannelConstants.DEFAULT);
            }
        }

        /** A raw profile as stored. */
        public static byte[] fetchProfile(String raw) {
            return raw.getBytes(StandardCharsets.UTF_8);
        }

        /** A raw profile stored with the label and payment type it is for. */
        public static byte[] fetchProfile(String raw, String label, PaymentType type) {
            try {
                return new JSONObject().put("label", label).put("type", type.name()).put("profile", raw)
                        .toString().getBytes(StandardCharsets.UTF_8);
            } catch (JSONException e) {
                throw new IllegalArgumentException(e);
            }
        }
    }

    /** Saved profiles and the channel settings they give. */
    public static final class Store {

        private final Map<String, String> profiles = new HashMap<>();
        private final Set<ChannelConstants> settings = EnumSet.noneOf(ChannelConstants.class);
        private byte[] lastProfile;
        private ChannelConstants loaded;

        Store() {
        }

        public synchronized void load(ChannelConstants channel) {
            loaded = channel;
        }

        public synchronized boolean isLoaded() {
            return loaded != null;
        }

        /** Saves a card's profile for a payment type; that type's channel becomes enabled. */
        public synchronized void save(String cardId, String profile, PaymentType type) {
            profiles.put(cardId, profile);
            lastProfile = profile != null ? profile.getBytes(StandardCharsets.UTF_8) : null;
            settings.add(ChannelConstants.valueOf(type.name()));
            settings.add(ChannelConstants.valueOf(type.name() + "_ENABLED"));
        }

        /** The card's saved profile, checked to be a JSON object; null when none is saved. */
        public synchronized String fetchProfile(String cardId) throws JSONException {
            String profile = profiles.get(cardId);
            if (profile != null) {
                new JSONObject(profile);
            }
            return profile;
        }

        /** The payment key of the card. */
        public byte[] fetchKey(String cardId, PaymentType type, boolean forPayment) {
            return KeyStore2.instance.getKey(cardId.getBytes(StandardCharsets.UTF_8));
        }

        public synchronized boolean isEnabled(ChannelConstants setting) {
            return settings.contains(setting);
        }

        /** A channel is supported once a profile enabled it and it is not locked. */
        public synchronized boolean isSupported(ChannelConstants setting) {
            if (!settings.contains(setting)) {
                return false;
            }
            String name = setting.name().replace("_ENABLED", "");
            try {
                return !settings.contains(ChannelConstants.valueOf(name + "_LOCKED"));
            } catch (IllegalArgumentException e) {
                return true;
            }
        }

        /** Whether {@code bytes} are the profile saved last. */
        public synchronized boolean verify(ChannelConstants what, byte[] bytes) {
            return what == ChannelConstants.PROFILE_BYTES && lastProfile != null
                    && MessageDigest.isEqual(lastProfile, bytes);
        }

        /** The profile code of a channel name, or null for an unknown name. */
        public byte[] toBytes(String channel) {
            if (channel == null) {
                return null;
            }
            try {
                return ProfileChannel.valueOf(channel.toUpperCase(Locale.ROOT)).getCode();
            } catch (IllegalArgumentException e) {
                return null;
            }
        }
    }
}
