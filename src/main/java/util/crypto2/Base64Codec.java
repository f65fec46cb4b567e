package util.crypto2;

import com.welrotec.mfs.mwsdk.exception.InternalComponentException;

/**
 * JNI entry point of the native core's challenge transform; the native library that implements it
 * is not part of the sources.
 */
public final class Base64Codec {

    private Base64Codec() {
    }

    public static native byte[] transform(byte[] challenge) throws InternalComponentException;
}
