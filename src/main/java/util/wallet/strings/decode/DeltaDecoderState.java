/*
 * Plain static decoder state guarded by one shared lock object.
 */
package util.wallet.strings.decode;

public class DeltaDecoderState {

    public final static
    Object
    lock = new Object();

    public static int
    readIndex,

    counter;

    public static char
    currentChar,

    previousChar;
}
