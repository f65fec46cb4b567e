/*
 * A single shared instance keeps the values in the private SharedPreferences file
 * "provisioning_payload". Every method is synchronized on that instance. Byte payloads are stored
 * as Base64 strings. Each write uses apply, which updates memory at once and writes to disk in the
 * background. Every access needs NotifyHelper's application context; without it, the call throws
 * InternalComponentException.
 */
package util.payload;

import android.content.Context;
import android.content.SharedPreferences;

import com.welrotec.mfs.mwsdk.exception.InternalComponentException;

import java.util.Base64;

import util.app.notify.NotifyHelper;

/**
 * Keeps what an enrollment returned: the enrollment id, and the provisioning payloads until the push service
 * reads them (reading consumes the payload).
 */
public final class PayloadReader {

    public static final PayloadReader instance = new PayloadReader();

    private static final String PREFS = "provisioning_payload";
    private static final String KEY = "payload";
    private static final String KEY_SECONDARY = "secondaryPayload";
    private static final String KEY_VALUE = "value";

    private PayloadReader() {
    }

    public synchronized void storePayload(byte[] payload) throws InternalComponentException {
        prefs().edit().putString(KEY, Base64.getEncoder().encodeToString(payload)).apply();
    }

    public synchronized void storeSecondaryPayload(byte[] payload) throws InternalComponentException {
        prefs().edit().putString(KEY_SECONDARY, Base64.getEncoder().encodeToString(payload)).apply();
    }

    public synchronized void storeValue(String value) throws InternalComponentException {
        // Stored as given, with no Base64 encoding.
        prefs().edit().putString(KEY_VALUE, value).apply();
    }

    public synchronized byte[] readPayload() throws InternalComponentException {
        SharedPreferences prefs = prefs();
        String stored = prefs.getString(KEY, null);
        // Null when nothing was stored, or when an earlier read already removed the entry.
        if (stored == null) {
            return null;
        }
        // The entry is removed before it is decoded, so a second call in the same process returns
        // null right away.
        prefs.edit().remove(KEY).apply();
        return Base64.getDecoder().decode(stored);
    }

    private static SharedPreferences prefs() throws InternalComponentException {
        Context context = NotifyHelper.getInstance().getAppContext();
        // Calls made before an application context is available fail here, before any preference
        // is touched.
        if (context == null) {
            throw new InternalComponentException("no application context");
        }
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
