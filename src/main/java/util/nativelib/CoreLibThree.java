package util.nativelib;

import com.sun.jna.Library;
import com.sun.jna.Native;

/**
 * Interface JNA para la biblioteca nativa d1core - funcion con TRES parametros.
 */
interface CoreLibThree extends Library {
    /**
     * Loads d1core independently of the other interfaces in this package.
     */
    CoreLibThree library = (CoreLibThree) Native.loadLibrary("d1core", CoreLibThree.class);

    /**
     * The three arguments are passed in order and the native int is returned unchanged.
     */
    int _E2BB5pRftPRLTHT6ojnTTd(Object arg1, Object arg2, Object arg3);
}
