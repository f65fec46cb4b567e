package util.accessibility.scan;

import android.content.Context;

import java.io.InputStream;

import util.h.xy.loader.LoaderException;

/**
 * Loads the protection configuration into Options. The configuration is enciphered under a key
 * that is not in the sources, so nothing is loaded: each scan ends in the decipher failure (127),
 * and the checks that read the options stay unmet.
 */
public final class ProtectionScanner {

    public Object scanPackage(Context context, int code, InputStream stream) throws LoaderException {
        throw new LoaderException(127, null);
    }
}
