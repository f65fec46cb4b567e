/*
 * Declares the instance JNI methods, reached through the single codec object because the
 * constructor is private. Most take one byte array and return one. codecXy takes two arrays, and
 * the four methods that take a Context return a long, an int or a byte array. Each may throw
 * InternalComponentException. The Java side keeps no state and checks no arguments, so how null or
 * empty input is handled is decided entirely on the native side.
 */
package util.crypto2;

import android.content.Context;

import com.welrotec.mfs.mwsdk.exception.InternalComponentException;

/**
 * JNI entry points of the payment SDK's native core, wrapped by {@link util.m.ma}; the native library
 * that implements them is not part of the sources.
 */
public final class b {

    /**
     * The only instance; native instance methods need a receiver, so every call goes through this
     * field.
     */
    public static final b codec = new b();

    /**
     * Private, so no second instance can be made.
     */
    private b() {
    }

    /**
     * Every method from here down to codecZ has this shape: one byte array in, one byte array out.
     */
    public native byte[] codecA1(byte[] input) throws InternalComponentException;

    /**
     * Pairs such as codecB and codecB1 are separate native methods; renaming one or changing its
     * signature here breaks its JNI link unless the native side changes the same way.
     */
    public native byte[] codecB(byte[] input) throws InternalComponentException;

    public native byte[] codecB1(byte[] input) throws InternalComponentException;

    public native byte[] codecC1(byte[] input) throws InternalComponentException;

    public native byte[] codecD1(byte[] input) throws InternalComponentException;

    public native byte[] codecE(byte[] input) throws InternalComponentException;

    public native byte[] codecE1(byte[] input) throws InternalComponentException;

    public native byte[] codecF(byte[] input) throws InternalComponentException;

    public native byte[] codecF1(byte[] input) throws InternalComponentException;

    public native byte[] codecG(byte[] input) throws InternalComponentException;

    public native byte[] codecG1(byte[] input) throws InternalComponentException;

    public native byte[] codecH1(byte[] input) throws InternalComponentException;

    public native byte[] codecI(byte[] input) throws InternalComponentException;

    public native byte[] codecI2(byte[] input) throws InternalComponentException;

    public native byte[] codecI4(byte[] input) throws InternalComponentException;

    public native byte[] codecJ(byte[] input) throws InternalComponentException;

    public native byte[] codecJ2(byte[] input) throws InternalComponentException;

    public native byte[] codecJ4(byte[] input) throws InternalComponentException;

    public native byte[] codecK(byte[] input) throws InternalComponentException;

    public native byte[] codecK1(byte[] input) throws InternalComponentException;

    public native byte[] codecL(byte[] input) throws InternalComponentException;

    public native byte[] codecL1(byte[] input) throws InternalComponentException;

    public native byte[] codecL2(byte[] input) throws InternalComponentException;

    public native byte[] codecL3(byte[] input) throws InternalComponentException;

    public native byte[] codecL4(byte[] input) throws InternalComponentException;

    public native byte[] codecM(byte[] input) throws InternalComponentException;

    public native byte[] codecM1(byte[] input) throws InternalComponentException;

    public native byte[] codecN(byte[] input) throws InternalComponentException;

    public native byte[] codecN1(byte[] input) throws InternalComponentException;

    public native byte[] codecO(byte[] input) throws InternalComponentException;

    public native byte[] codecO1(byte[] input) throws InternalComponentException;

    public native byte[] codecO2(byte[] input) throws InternalComponentException;

    public native byte[] codecP(byte[] input) throws InternalComponentException;

    public native byte[] codecP1(byte[] input) throws InternalComponentException;

    /**
     * A separate native method from codecB, bound by its own name.
     */
    public native byte[] codecPrivateB(byte[] input) throws InternalComponentException;

    public native byte[] codecQ(byte[] input) throws InternalComponentException;

    public native byte[] codecR(byte[] input) throws InternalComponentException;

    public native byte[] codecS(byte[] input) throws InternalComponentException;

    public native byte[] codecT(byte[] input) throws InternalComponentException;

    public native byte[] codecT1(byte[] input) throws InternalComponentException;

    public native byte[] codecV(byte[] input) throws InternalComponentException;

    public native byte[] codecV1(byte[] input) throws InternalComponentException;

    public native byte[] codecV3(byte[] input) throws InternalComponentException;

    public native byte[] codecW(byte[] input) throws InternalComponentException;

    public native byte[] codecX(byte[] input) throws InternalComponentException;

    public native byte[] codecXx(byte[] input) throws InternalComponentException;

    public native byte[] codecXz(byte[] input) throws InternalComponentException;

    public native byte[] codecY(byte[] input) throws InternalComponentException;

    public native byte[] codecZ(byte[] input) throws InternalComponentException;

    /**
     * The only method that takes two arrays; both are byte[], so swapping the arguments compiles
     * without complaint.
     */
    public native byte[] codecXy(byte[] input, byte[] other) throws InternalComponentException;

    /**
     * codecAa and codecZz return a long instead of bytes, and like the next two methods they take
     * a Context first.
     */
    public native long codecAa(Context context, byte[] input) throws InternalComponentException;

    public native long codecZz(Context context, byte[] input) throws InternalComponentException;

    /**
     * Returns an int, unlike the other Context methods.
     */
    public native int codecZx(Context context, byte[] input) throws InternalComponentException;

    /**
     * Takes a Context like the three above but returns bytes.
     */
    public native byte[] codecAc(Context context, byte[] input) throws InternalComponentException;
}
