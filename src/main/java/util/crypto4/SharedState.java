/*
 * Holds public static int and char scratch values and one lock object, shared by all callers.
 */
package util.crypto4;

public class SharedState {

    public static int
    valueA,

    valueB,

    valueC,

    index,

    shift,

    rotation;

    public static char
    current,

    sourceChar;

    public final static
    Object
    lock = new Object();
}
