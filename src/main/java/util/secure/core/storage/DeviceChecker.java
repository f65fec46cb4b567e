package util.secure.core.storage;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * Keeps the one value the device binding stores ({@link util.device.ByteStore}) in its own preferences file.
 */
public final class DeviceChecker {

    private static final String FILE = DeviceChecker.class.getName();

    private DeviceChecker() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static boolean contains(Context context) {
        return !prefs(context).getAll().isEmpty();
    }

    public static void putValue(Context context, String key, String value) {
        prefs(context).edit().clear().putString(key, value).apply();
    }

    /** The stored value, or null when none is stored. */
    public static String readValue(Context context) {
        for (Map.Entry<String, ?> entry : prefs(context).getAll().entrySet()) {
            return (String) entry.getValue();
        }
        return null;
    }

    public static void remove(Context context, String key) {
        prefs(context).edit().remove(key).apply();
    }
}
