package util.crypto.core.error;

/**
 * Marks a holder of secret buffers that it wipes itself.
 */
public interface BufferWipeable {
}
