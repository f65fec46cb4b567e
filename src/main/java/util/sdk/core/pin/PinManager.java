/*
 * Stores the wallet PIN in private SharedPreferences as a Base64 SHA-256 hash of a random 16-byte
 * salt followed by the PIN, along with a try counter. Each method is synchronized on the
 * singleton, so the read-modify-write of the counter does not interleave. If there is no
 * application context, isEnabled and verify report false and setPin throws.
 */
package util.sdk.core.pin;

import android.content.Context;
import android.content.SharedPreferences;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;

import util.app.notify.NotifyHelper;

/**
 * The wallet PIN: kept as a salted SHA-256 hash with a count of the tries left; a wrong PIN uses up a try and
 * a PIN with no tries left is refused.
 */
public final class PinManager {

    public static final int MAX_TRIES = 3;

    private static final String PREFS = "wallet_pin";
    private static final String KEY_HASH = "hash";
    private static final String KEY_SALT = "salt";
    private static final String KEY_TRIES = "tries";

    private static final PinManager INSTANCE = new PinManager();

    private PinManager() {
    }

    public static PinManager getInstance() {
        return INSTANCE;
    }

    /** Whether a wallet PIN is set. */
    public synchronized boolean isEnabled() {
        SharedPreferences prefs = prefs();
        return prefs != null && prefs.contains(KEY_HASH);
    }

    /** Sets the wallet PIN, with all tries available. */
    public synchronized void setPin(byte[] pin) {
        SharedPreferences prefs = prefs();
        if (prefs == null) {
            throw new IllegalStateException("no application context");
        }
        byte[] salt = new byte[16];
        new SecureRandom().nextBytes(salt);
        // Replaces any earlier salt and hash and resets the counter to 3. apply writes
        // asynchronously, but later reads of the same preferences see the new values.
        prefs.edit()
                .putString(KEY_SALT, Base64.getEncoder().encodeToString(salt))
                .putString(KEY_HASH, Base64.getEncoder().encodeToString(hash(salt, pin)))
                .putInt(KEY_TRIES, MAX_TRIES)
                .apply();
    }

    /**
     * Checks {@code pin}; writes the tries left into {@code triesLeftOut[0]}.
     */
    public synchronized boolean verify(byte[] pin, byte[] triesLeftOut) {
        SharedPreferences prefs = prefs();
        if (prefs == null || !prefs.contains(KEY_HASH)) {
            // With no PIN set, false is returned and triesLeftOut is left untouched.
            return false;
        }
        int tries = prefs.getInt(KEY_TRIES, MAX_TRIES);
        boolean right = false;
        // Once the counter is 0, the PIN is not even compared; it stays refused and the counter
        // stays at 0.
        if (tries > 0) {
            byte[] salt = Base64.getDecoder().decode(prefs.getString(KEY_SALT, ""));
            byte[] expected = Base64.getDecoder().decode(prefs.getString(KEY_HASH, ""));
            // MessageDigest.isEqual compares the full arrays without stopping at the first byte
            // that differs.
            right = MessageDigest.isEqual(expected, hash(salt, pin));
            // A right PIN restores all 3 tries; a wrong one uses one up. For example, three wrong
            // PINs take the counter from 3 to 2, then 1, then 0.
            tries = right ? MAX_TRIES : tries - 1;
            prefs.edit().putInt(KEY_TRIES, tries).apply();
        }
        if (triesLeftOut != null && triesLeftOut.length > 0) {
            // Receives the count after this check, from 0 to 3.
            triesLeftOut[0] = (byte) tries;
        }
        return right;
    }

    private static byte[] hash(byte[] salt, byte[] pin) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            digest.update(salt);
            return digest.digest(pin);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static SharedPreferences prefs() {
        Context context = NotifyHelper.getInstance().getAppContext();
        return context != null ? context.getSharedPreferences(PREFS, Context.MODE_PRIVATE) : null;
    }
}
