/*
 * Keeps named byte arrays as Base64 strings in a private preferences file that is chosen at
 * construction: either the default file or one whose name adds a URL-safe SHA-256 digest of the
 * pass phrase. Reads and writes go through open, which fetches the preferences lazily and caches
 * them until close clears the cache; a later call simply fetches them again. storeEntry and
 * removeEntry commit synchronously and return whether the write succeeded.
 */
package util.secure2;

import android.content.Context;
import android.content.SharedPreferences;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

/**
 * Named byte entries kept in the application's private preferences; a pass phrase selects its own store.
 */
public abstract class SecureStoreBase {

    private static final String PREFS = "secure_store";

    protected final Context context;
    private final String name;
    private SharedPreferences prefs;

    protected SecureStoreBase(Context context) throws StoreException {
        this(context, null);
    }

    protected SecureStoreBase(Context context, String pass) throws StoreException {
        this.context = context;
        // Equal pass phrases map to the same file, and the phrase itself never appears in the
        // name: it becomes "secure_store_" followed by the 43 characters of the unpadded digest.
        this.name = pass == null ? PREFS : PREFS + "_" + digest(pass);
        open();
    }

    public byte[] loadEntry(String entry) throws StoreException {
        String value = open().getString(entry, null);
        return value == null ? null : Base64.getDecoder().decode(value);
    }

    public boolean storeEntry(String entry, byte[] info) throws StoreException {
        SharedPreferences.Editor editor = open().edit();
        // A null value removes the entry instead of storing it, so loadEntry then returns null for
        // that name.
        if (info == null) {
            editor.remove(entry);
        } else {
            editor.putString(entry, Base64.getEncoder().encodeToString(info));
        }
        return editor.commit();
    }

    public boolean removeEntry(String entry) throws StoreException {
        return open().edit().remove(entry).commit();
    }

    /** Every entry, as stored. */
    public Map<String, byte[]> getAllEntries() throws StoreException {
        Map<String, byte[]> entries = new HashMap<>();
        for (Map.Entry<String, ?> entry : open().getAll().entrySet()) {
            // Values not stored as strings are skipped rather than failing the decode.
            if (entry.getValue() instanceof String) {
                entries.put(entry.getKey(), Base64.getDecoder().decode((String) entry.getValue()));
            }
        }
        return entries;
    }

    /** Empties the store and opens it afresh; true when it held entries before. */
    public boolean recreate() throws StoreException {
        boolean hadEntries = !open().getAll().isEmpty();
        reset();
        return hadEntries;
    }

    /** Removes every entry. */
    public boolean reset() {
        // Works even when the store is closed or was never opened, and leaves the cache untouched.
        SharedPreferences current = prefs != null ? prefs : context.getSharedPreferences(name, Context.MODE_PRIVATE);
        return current.edit().clear().commit();
    }

    public void close() throws StoreException {
        prefs = null;
    }

    private SharedPreferences open() throws StoreException {
        // Without a context nothing can be opened, and this is reported as a read failure.
        if (prefs == null) {
            if (context == null) {
                throw new StoreException(StoreException.Reason.READ_FAILED, new IllegalStateException("no context"));
            }
            prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        }
        return prefs;
    }

    private static String digest(String pass) throws StoreException {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(pass.getBytes(StandardCharsets.UTF_8));
            return Base64.getUrlEncoder().withoutPadding().encodeToString(hash);
        } catch (GeneralSecurityException e) {
            // If the digest algorithm is unavailable, the constructor fails with a read failure.
            throw new StoreException(StoreException.Reason.READ_FAILED, e);
        }
    }
}
