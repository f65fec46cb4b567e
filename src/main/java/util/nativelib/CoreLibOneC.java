package util.nativelib;

import com.sun.jna.Library;
import com.sun.jna.Native;

/**
 * Interface JNA C para la biblioteca nativa d1core - funcion con UN parametro.
 */
interface CoreLibOneC extends Library {
    /**
     * Loaded lazily when the interface is first touched, via this constant.
     */
    CoreLibOneC library = (CoreLibOneC) Native.loadLibrary("d1core", CoreLibOneC.class);

    /**
     * The method name is the native symbol; keep it byte-for-byte identical.
     */
    int _XScSm7iZPJQENLZ1NooCKb(Object arg1);
}
