package util.eligibility;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

/**
 * What the gateway flows keep for the application: its name, the provisioning key the server gave,
 * and the digital card id under provisioning.
 */
public final class ContextHelper {

    private static final String FILE = ContextHelper.class.getName();
    private static final String KEY = "key";
    private static final String CARD_ID = "cardId";

    private final Context context;

    private ContextHelper(Context context) {
        this.context = context;
    }

    public static ContextHelper getInstance(Context context) {
        return new ContextHelper(context);
    }

    public static ContextHelper forContext(Context context) {
        return getInstance(context);
    }

    public static ContextHelper from(Context context) {
        return getInstance(context);
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public String getName() {
        return context.getPackageName();
    }

    /** The provisioning key the server gave, empty when none. */
    public byte[] getKeyBytes() {
        String value = prefs().getString(KEY, null);
        return value != null ? Base64.decode(value, Base64.NO_WRAP) : new byte[0];
    }

    public void setKeyBytes(byte[] key) {
        prefs().edit().putString(KEY, Base64.encodeToString(key, Base64.NO_WRAP)).apply();
    }

    public void setCardId(byte[] cardId) {
        prefs().edit().putString(CARD_ID, new String(cardId)).apply();
    }

    public String getCardId() {
        return prefs().getString(CARD_ID, null);
    }

    /** Forgets the provisioning in progress. */
    public void reset() {
        prefs().edit().clear().apply();
    }
}
