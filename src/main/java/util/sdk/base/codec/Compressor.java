package util.sdk.base.codec;

/**
 * Reduces its input to a fixed-size value (a message digest).
 */
public interface Compressor {

    void setInput(byte[] data, int offset, int length);

    int getOutputSize();

    int finish(byte[] out, int offset);
}
