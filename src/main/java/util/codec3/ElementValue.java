package util.codec3;

/**
 * Combines Named and Closeable2 without adding members of its own.
 */
public interface ElementValue
    extends Named, Closeable2
{
}
