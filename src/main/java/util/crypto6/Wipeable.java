/*
 * Implemented by types that can clear their own contents when wipe is called.
 */
package util.crypto6;

public interface Wipeable {
    void wipe();
}
