/*
 * The SET with no elements; it encodes as tag 0x31 with length zero.
 */
package util.codec3;

/**
 * The empty SET.
 */
public final class EmptyListSource extends ArrayElements {

    public EmptyListSource() {
        super(new Closeable2[0]);
    }
}
