package com.galtador.welrotec.d1.core;

/**
 * Holds sensitive data that {@link #wipe()} overwrites.
 */
public interface D1CWipeable {
    void wipe();
}
