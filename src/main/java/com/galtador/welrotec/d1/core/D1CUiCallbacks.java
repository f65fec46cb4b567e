package com.galtador.welrotec.d1.core;

/**
 * The UI hooks a core operation may call back into; the core needs none of its own.
 */
public interface D1CUiCallbacks {
}
