package util.cipher2;

import android.content.Context;

import java.nio.charset.StandardCharsets;

/**
 * The AEAD of an app's encrypted store: AES-GCM under a key derived (HKDF) from the store's key,
 * salted with the app's package name.
 */
public class CipherStream extends AesGcmAead {

    public CipherStream(Context context, byte[] key) {
        setKeySource(new HkdfKeySource(256, key, context.getPackageName().getBytes(StandardCharsets.UTF_8), new byte[0]));
    }
}
