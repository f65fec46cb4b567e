/*
 * Declares JNI methods at two entry points: instance methods reached through the single codec
 * object, and static methods in the nested Base64Codec class. Each passes raw byte arrays and may
 * throw InternalComponentException. The Java side keeps no state and checks no arguments.
 */
package util.crypto2;

import android.content.Context;

import com.welrotec.mfs.mwsdk.exception.InternalComponentException;

/**
 * JNI entry points of the native core's ciphers (device challenge, profile sealing, payload
 * decoding); the native library that implements them is not part of the sources.
 */
public final class ByteCipher {

    /**
     * This is the only instance, because the constructor is private; the instance natives need a
     * receiver, so callers go through it.
     */
    public static final ByteCipher codec = new ByteCipher();

    private ByteCipher() {
    }

    public native byte[] encode(byte[] input) throws InternalComponentException;

    public native byte[] encrypt(byte[] iv, byte[] key, byte[] input) throws InternalComponentException;

    public native byte[] decode(byte[] input) throws InternalComponentException;

    /**
     * Shares its simple name with util.crypto2.Base64Codec, so callers must import or qualify the
     * one they mean.
     */
    public static final class Base64Codec {

        private Base64Codec() {
        }

        public static native byte[] readBytes(byte[] buffer) throws InternalComponentException;

        public static native byte[] transform(byte[] challenge) throws InternalComponentException;

        public static native byte[] check(byte[] input) throws InternalComponentException;

        public static native void seal(byte[] applicationId, byte[] profile, byte[] packet) throws InternalComponentException;

        public static native void encrypt(byte[] input) throws InternalComponentException;

        public static native void decrypt(byte[] input) throws InternalComponentException;

        public static native void sign(byte[] input) throws InternalComponentException;

        public static native int encode(Context context, byte[] input) throws InternalComponentException;
    }
}
