/*
 * Holds a 32-byte AES key, which is the SHA-256 of the channel name, and two in-memory queues, one
 * of byte frames and one of packets. Writes need connect first and throw CryptoException
 * otherwise. readFrames drains the frame queue, and disconnect empties both queues. Queue and flag
 * access is synchronized on the instance, while encrypt uses only the final key and needs no
 * connection.
 */
package util.factory;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import util.transport.CryptoException;
import util.transport.Packet;
import util.transport.Transport;

/**
 * In-process channel keyed by a name: frames written to it are queued until read, and
 * {@link #encrypt(byte[])} seals data with AES-GCM under a key derived from the name.
 */
class PrimaryTransport implements Transport {

    private final byte[] key;
    private final ArrayList<byte[]> frames = new ArrayList<>();
    private final ArrayList<Packet> packets = new ArrayList<>();
    private boolean connected;

    PrimaryTransport(String name) throws CryptoException {
        try {
            // SHA-256 always yields 32 bytes, so the key fits AES-256. If the digest algorithm is
            // missing, the failure becomes a CryptoException carrying its message.
            key = MessageDigest.getInstance("SHA-256").digest(name.getBytes(StandardCharsets.UTF_8));
        } catch (GeneralSecurityException e) {
            throw new CryptoException(e.getMessage());
        }
    }

    @Override
    public synchronized void connect() {
        connected = true;
    }

    @Override
    public synchronized void disconnect() {
        connected = false;
        frames.clear();
        packets.clear();
    }

    @Override
    public byte[] encrypt(byte[] data) throws CryptoException {
        try {
            // A fresh random 12-byte IV on each call keeps GCM nonces from repeating under the
            // fixed key. The output is the IV followed by the ciphertext with its 16-byte tag, so
            // 10 bytes of data give 12 + 10 + 16 = 38 bytes.
            byte[] iv = new byte[12];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, iv));
            byte[] sealed = cipher.doFinal(data);
            byte[] out = new byte[iv.length + sealed.length];
            System.arraycopy(iv, 0, out, 0, iv.length);
            System.arraycopy(sealed, 0, out, iv.length, sealed.length);
            return out;
        } catch (GeneralSecurityException e) {
            throw new CryptoException(e.getMessage());
        }
    }

    @Override
    public synchronized boolean hasPending() {
        return !frames.isEmpty() || !packets.isEmpty();
    }

    @Override
    public synchronized boolean isConnected() {
        return connected;
    }

    @Override
    public synchronized ArrayList<byte[]> readFrames() throws CryptoException {
        checkConnected();
        // Copies the queue and then clears it, so each frame is returned once and later writes do
        // not change the returned list.
        ArrayList<byte[]> read = new ArrayList<>(frames);
        frames.clear();
        return read;
    }

    @Override
    public synchronized void send(Packet packet) throws CryptoException {
        checkConnected();
        packets.add(packet);
    }

    @Override
    public synchronized void writeBytes(byte[] data) throws CryptoException {
        checkConnected();
        // Cloned so that later changes to the caller's array do not alter the queued frame.
        frames.add(data.clone());
    }

    @Override
    public synchronized void writeFrame(byte[] frame, byte[] extra) throws CryptoException {
        checkConnected();
        // A null extra counts as empty. For example, a 4-byte frame with 3 extra bytes queues one
        // 7-byte frame.
        int extraLength = extra != null ? extra.length : 0;
        byte[] joined = new byte[frame.length + extraLength];
        System.arraycopy(frame, 0, joined, 0, frame.length);
        if (extraLength > 0) {
            System.arraycopy(extra, 0, joined, frame.length, extraLength);
        }
        frames.add(joined);
    }

    private void checkConnected() throws CryptoException {
        if (!connected) {
            throw new CryptoException("channel not connected");
        }
    }
}
