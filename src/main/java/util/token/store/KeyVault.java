package util.token.store;

import android.content.Context;
import android.content.SharedPreferences;

import com.welrotec.mfs.mwsdk.exception.CPSKeyStoreException;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import util.app.notify.NotifyHelper;

/**
 * Private preferences holding the stored token summary, one entry per field.
 */
final class KeyVault {

    private static final String PREFS = "cps_token";

    private KeyVault() {
    }

    /** Whether the vault can be used (the application context is known). */
    static boolean isReady() {
        return NotifyHelper.getInstance().getAppContext() != null;
    }

    /** Replaces the stored summary with the one in {@code encoded} (Base64 of its JSON). */
    static void store(byte[] encoded) throws CPSKeyStoreException {
        Context context = NotifyHelper.getInstance().getAppContext();
        if (context == null) {
            throw new CPSKeyStoreException("key store not available");
        }
        try {
            JSONObject object = new JSONObject(new String(Base64.getDecoder().decode(encoded), StandardCharsets.UTF_8));
            SharedPreferences.Editor editor = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().clear();
            for (Iterator<String> names = object.keys(); names.hasNext(); ) {
                String name = names.next();
                editor.putString(name, object.getString(name));
            }
            editor.apply();
        } catch (JSONException | IllegalArgumentException e) {
            throw new CPSKeyStoreException(e.getMessage(), e);
        }
    }

    /** The stored fields, or null when nothing is stored. */
    static HashMap<String, String> load(Context context) throws CPSKeyStoreException {
        if (context == null) {
            throw new CPSKeyStoreException("key store not available");
        }
        Map<String, ?> all = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getAll();
        if (all.isEmpty()) {
            return null;
        }
        HashMap<String, String> fields = new HashMap<>();
        for (Map.Entry<String, ?> entry : all.entrySet()) {
            fields.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return fields;
    }
}
