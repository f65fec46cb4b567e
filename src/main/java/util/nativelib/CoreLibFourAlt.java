package util.nativelib;

import com.sun.jna.Library;
import com.sun.jna.Native;

/**
 * Interface JNA para la biblioteca nativa d1core - otra funcion con CUATRO parametros.
 */
interface CoreLibFourAlt extends Library {
    /**
     * Loads the same d1core library as the other interfaces, bound separately here.
     */
    CoreLibFourAlt library = (CoreLibFourAlt) Native.loadLibrary("d1core", CoreLibFourAlt.class);

    /**
     * The name must match the exported symbol; otherwise the first call throws
     * UnsatisfiedLinkError.
     */
    int _5smfnVDmCDVNYZjymiTFfQ(Object arg1, Object arg2, Object arg3, Object arg4);
}
