package util.nativelib;

import com.sun.jna.Library;
import com.sun.jna.Native;

/**
 * Interface JNA para la biblioteca nativa d1core - funcion con UN parametro.
 */
interface CoreLibOne extends Library {
    /**
     * Loaded when this interface is first used; a missing d1core library throws
     * UnsatisfiedLinkError.
     */
    CoreLibOne library = (CoreLibOne) Native.loadLibrary("d1core", CoreLibOne.class);

    /**
     * JNA binds this by name, so it must match the exported symbol exactly.
     */
    int _XScSm7iZPJPqGw3diUdyKw(Object arg1);
}
