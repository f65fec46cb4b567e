/*
 * Loads a native library when the class is first initialized, then updates a counter.
 */
package util.codec4;

class NativeLoader {

    private static int
    loadState = 1,

    loadDepth;

    static {

        System.loadLibrary("");

        loadState = ( loadDepth + 46 - 1 ) % 128;
    }
}
