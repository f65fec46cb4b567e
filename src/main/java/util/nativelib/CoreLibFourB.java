package util.nativelib;

import com.sun.jna.Library;
import com.sun.jna.Native;

/**
 * Interface JNA B para la biblioteca nativa d1core - funcion con CUATRO parametros.
 */
interface CoreLibFourB extends Library {
    /**
     * Initialised on first access to the interface, not when the package loads.
     */
    CoreLibFourB library = (CoreLibFourB) Native.loadLibrary("d1core", CoreLibFourB.class);

    /**
     * The four arguments are passed in order; JNA marshals them by their runtime types.
     */
    int _D1nd3EGsP2Lz6eBTVpmXcH(Object arg1, Object arg2, Object arg3, Object arg4);
}
