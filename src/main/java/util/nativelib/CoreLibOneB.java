package util.nativelib;

import com.sun.jna.Library;
import com.sun.jna.Native;

/**
 * Interface JNA B para la biblioteca nativa d1core - funcion con UN parametro.
 */
interface CoreLibOneB extends Library {
    /**
     * A missing or incompatible d1core library fails here on first use.
     */
    CoreLibOneB library = (CoreLibOneB) Native.loadLibrary("d1core", CoreLibOneB.class);

    /**
     * The single Object argument is converted by JNA according to its runtime type.
     */
    int _XScSm7iZPJPwGtpKidtKc5(Object arg1);
}
