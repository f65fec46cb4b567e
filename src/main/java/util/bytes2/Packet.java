/*
 * Holds a packet's fields: profile-kind references, segments, and byte arrays for the nonce, IV,
 * tag, MAC and key. The nonce, IV, segments, MAC and key are copied both when stored and when
 * read, so later edits to the caller's array or to a returned array never reach the held value.
 * The tag, the keys array and the two single ProfileKind fields are passed through by reference.
 * Segment copies are shallow: the array is new, but the Segment objects in it are shared.
 */
package util.bytes2;

import util.core.codec.memory.MemoryUtils;

public class Packet {
    private ProfileKind[] keys;
    private ProfileKind secondaryKey;
    private byte[] key;
    private Segment[] segments;
    private ProfileKind primaryKey;
    private byte[] iv;
    private byte[] tag;
    private byte[] nonce;
    private byte[] mac;

    /**
     * Reads nonce.length, so setNonce must have been called before this.
     */
    public byte[] getNonce() {
        byte[] n = nonce;
        byte[] result = new byte[n.length];
        System.arraycopy(n, 0, result, 0, n.length);
        return result;
    }

    public void setNonce(byte[] n) {
        byte[] temp = new byte[n.length];
        System.arraycopy(n, 0x0, temp, 0x0, n.length);
        this.nonce = temp;
    }

    public byte[] getTag() {
        byte[] t = tag;
        return t;
    }

    public void setTag(byte[] tag) {
        this.tag = tag;
    }

    public byte[] getIv() {
        byte[] ivCopy = new byte[iv.length];
        System.arraycopy(iv, 0x0, ivCopy, 0x0, iv.length);
        return ivCopy;
    }

    public void setIv(byte[] iv) {
        byte[] ivCopy = new byte[iv.length];
        System.arraycopy(iv, 0x0, ivCopy, 0x0, iv.length);
        this.iv = ivCopy;
    }

    public Segment[] getSegments() {
        Segment[] copy = new Segment[segments.length];
        System.arraycopy(segments, 0x0, copy, 0x0, segments.length);
        return copy;
    }

    public void setSegments(Segment[] segments) {
        Segment[] copy = new Segment[segments.length];
        System.arraycopy(segments, 0x0, copy, 0x0, segments.length);
        this.segments = copy;
    }

    /**
     * On the first call this.mac is still null and is passed to wipe unchanged; the new value is
     * then stored as a private copy.
     */
    public void setMac(byte[] mac) {
        // The previous value is handed over before it is replaced
        MemoryUtils.wipe(this.mac);
        byte[] copy = new byte[mac.length];
        System.arraycopy(mac, 0x0, copy, 0x0, mac.length);
        this.mac = copy;
    }

    /**
     * Returns a fresh empty array when no MAC is set or its length is zero, so callers never
     * receive null here.
     */
    public byte[] getMac() {
        byte[] macLocal = this.mac;
        if (macLocal != null) {
            if (macLocal.length > 0x0) {
                byte[] macCopy = new byte[macLocal.length];
                System.arraycopy(macLocal, 0x0, macCopy, 0x0, macLocal.length);
                return macCopy;
            }
        }
        byte[] emptyMac = new byte[0x0];
        return emptyMac;
    }

    public ProfileKind getPrimaryKey() {
        ProfileKind result = primaryKey;
        return result;
    }

    public void setPrimaryKey(ProfileKind primaryKey) {
        this.primaryKey = primaryKey;
    }

    public ProfileKind getSecondaryKey() {
        ProfileKind temp = secondaryKey;
        return temp;
    }

    public ProfileKind[] getKeys() {
        ProfileKind[] result = keys;
        return result;
    }

    public void setSecondaryKey(ProfileKind secondaryKey) {
        this.secondaryKey = secondaryKey;
    }

    public void setKeys(ProfileKind[] keys) {
        this.keys = keys;
    }

    /**
     * The key field stays null until setKey runs; after that it holds at least an empty array.
     */
    public byte[] getKey() {
        byte[] tempKey = key.clone();
        return tempKey;
    }

    public void setKey(byte[] key) {
        // A missing or empty key is stored as an empty array
        if (key == null || key.length == 0x0) {
            this.key = new byte[0x0];
        } else {
            byte[] keyCopy = new byte[key.length];
            System.arraycopy(key, 0x0, keyCopy, 0x0, key.length);
            this.key = keyCopy;
        }
    }
}
