/*
 * Contract for the channels that ChannelFactory returns: connecting and disconnecting, status
 * checks, encrypting bytes, and writing or reading frames and packets. Each of these operations
 * can fail with a CryptoException.
 */
package util.transport;

import java.util.ArrayList;

public interface Transport {
    void connect() throws CryptoException;

    void disconnect() throws CryptoException;

    byte[] encrypt(byte[] data) throws CryptoException;

    boolean hasPending() throws CryptoException;

    boolean isConnected() throws CryptoException;

    ArrayList<byte[]> readFrames() throws CryptoException;

    void send(Packet packet) throws CryptoException;

    void writeBytes(byte[] data) throws CryptoException;

    void writeFrame(byte[] frame, byte[] extra) throws CryptoException;
}
