/*
 * Static state shared by code that locks on lock: a running index and one char value.
 */
package util.sdk.support.strings;

public class MixDecodeState {

    public final static
    Object
    lock = new Object();

    public static int
    index;

    public static char
    value;
}
