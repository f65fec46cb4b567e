/*
 * Callback that receives a byte array.
 */
package util.keygen;

public interface ByteCallback {

    void accept(byte[] bytes);

}
