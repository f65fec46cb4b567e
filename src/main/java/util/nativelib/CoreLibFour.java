package util.nativelib;

import com.sun.jna.Library;
import com.sun.jna.Native;

/**
 * Interface JNA para la biblioteca nativa d1core - funcion con CUATRO parametros.
 */
interface CoreLibFour extends Library {
    /**
     * Each interface loads d1core on its own; JNA resolves symbols per instance.
     */
    CoreLibFour library = (CoreLibFour) Native.loadLibrary("d1core", CoreLibFour.class);

    /**
     * JNA converts each Object argument by its runtime type; the native int comes back as-is.
     */
    int _LmgJvZdCNFP4Sgw4EvQZCN(Object arg1, Object arg2, Object arg3, Object arg4);
}
