package util.memory;

import com.sun.jna.Library;
import com.sun.jna.Memory;
import com.sun.jna.Native;

/**
 * JNA binding of the d1core native library: the three-argument call {@link NativeBuffer} makes.
 */
interface NativeCallThreeArgB extends Library {

    /** Loads d1core on first use of this interface. */
    NativeCallThreeArgB INSTANCE = Native.load("d1core", NativeCallThreeArgB.class);

    int _L5Yns3ZsrmnyXWG9UW52YjQtpEAi4mYMB(Memory key, Memory data, Memory result);
}
