package util.transport;

import android.content.Context;

import com.galtador.welrotec.d1.core.D1Core;

/**
 * Hands the transport layer the application context the SDK user set through {@link D1Core}.
 */
public final class AppContext {

    private static final AppContext INSTANCE = new AppContext();

    private AppContext() {
    }

    public static AppContext getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return D1Core.getApplicationContext();
    }
}
