/*
 * Provides this app's package name as bytes, through a single shared instance that is created
 * lazily. The name is read from the AppContext every time it is requested and is not cached.
 */
package util.impl;

import util.provider.ByteProvider;
import util.transport.AppContext;

public final class PackageIdentity implements ByteProvider {

    private static int state = 0;

    private static int seed = 1;

    private static PackageIdentity instance;

    /**
     * The method is synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized PackageIdentity getInstance() {
        int next = state + 125;
        seed = next % 128;
        if (instance == null) {
            instance = new PackageIdentity();
            next = state + 101;
            seed = next % 128;
        }
        return instance;
    }

    @Override // util.provider.ByteProvider
    public final byte[] getPackageBytes() {
        int next = state + 57;
        seed = next % 128;
        byte[] readPackageName = readPackageName();
        next = state + 36 - 1;
        seed = next % 128;
        return readPackageName;
    }

    private byte[] readPackageName() {
        int next = state + 76 - 1;
        seed = next % 128;
        // This requires AppContext to already hold a context; getBytes uses the platform default
        // charset, which is UTF-8 on Android.
        byte[] bytes = AppContext.getInstance().getContext().getPackageName().getBytes();
        next = state + 23;
        seed = next % 128;
        return bytes;
    }
}
