package util.nativelib;

import com.sun.jna.Library;
import com.sun.jna.Native;

/**
 * Interface JNA C para la biblioteca nativa d1core - funcion con CUATRO parametros.
 */
interface CoreLibFourC extends Library {
    /**
     * Binds d1core by name; the platform prefix and suffix are added by JNA.
     */
    CoreLibFourC library = (CoreLibFourC) Native.loadLibrary("d1core", CoreLibFourC.class);

    /**
     * Resolved by exact symbol name; renaming this method breaks the native binding.
     */
    int _ELrwQbmuVCqUGfPPHwPQ5d(Object arg1, Object arg2, Object arg3, Object arg4);
}
