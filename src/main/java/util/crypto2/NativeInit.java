package util.crypto2;

import android.content.Context;

import util.payment.service.ConfigBase;

/**
 * JNI entry points that start the native core and hand it the payment configuration; the native
 * library that implements them is not part of the sources.
 */
public final class NativeInit {

    private NativeInit() {
    }

    public static native void init(Context context);

    public static native int start(Context context, ConfigBase configuration);
}
