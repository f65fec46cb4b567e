package util.sdk.core.crypto;

import android.content.Context;

/**
 * The application context the sealing code works with.
 */
public final class ContextHolder {

    private static volatile Context context;

    private ContextHolder() {
    }

    public static void set(Context value) {
        context = value != null ? value.getApplicationContext() : null;
    }

    public static Context get() {
        return context;
    }
}
