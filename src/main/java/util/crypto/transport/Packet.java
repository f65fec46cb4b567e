/*
 * Holds one outgoing request's URI, four byte buffers (payload, signature, header, extra), a
 * sequence number and a timeout. Setters store Arrays.copyOf copies, and getters return fresh
 * copies, or null when the buffer was never set. checkFields zeroes the four buffers, resets the
 * sequence and then validates the URI. validateUri turns a URISyntaxException into a
 * CodedException with INVALID_URI.
 */
package util.crypto.transport;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Arrays;
import util.h.xy.codec2.ByteUtils;
import util.h.xy.error.CodedException;
import util.h.xy.error.StatusCode;
import util.crypto.core.http.UriValidator;

public final class Packet {
    // Counters that only drive the parity branches below.
    private static int REPUBLIC = 1;

    /**
     * Each buffer stays null until its setter runs, and its getter returns null until then.
     */
    private byte[] payload;
    private byte[] signature;
    private final String uri;

    private byte[] header;

    private byte[] extra;

    /**
     * Starts at 0 and changes only through setSequence, nextSequence and checkFields.
     */
    private long sequence;
    private int timeout;

    private static int KOREAN;

    public Packet(String uri) {
        this.uri = uri;
        // -1 marks a timeout that has not been set; setTimeout stores any value with no range
        // check.
        this.timeout = -1;
    }

    public final byte[] getHeader() {
        int seed = KOREAN;
        int step = (seed & 107) + (seed | 107);
        REPUBLIC = step % 128;
        int parity = step % 2;
        byte[] header = this.header;
        // Returns a copy, so writes to the returned array never reach the stored header.
        if (header != null) {
            return Arrays.copyOf(header, header.length);
        }
        seed += 18;
        int tail = seed - 1;
        REPUBLIC = tail % 128;
        int tailParity = tail % 2;
        return null;
    }

    public final long nextSequence() {
        int seed = KOREAN;
        int step = seed + 114 - 1;
        REPUBLIC = step % 128;
        int parity = step % 2;
        // Pre-increment: a new packet returns 1 on the first call and 2 on the second; after
        // setSequence(10) the next call returns 11. There is no overflow check, so Long.MAX_VALUE
        // wraps to Long.MIN_VALUE.
        long next = ++this.sequence;
        int tail = (seed & 51) + (seed | 51);
        REPUBLIC = tail % 128;
        int tailParity = tail % 2;
        return next;
    }

    public final long getSequence() {
        int seed = REPUBLIC;
        int step = (seed ^ 115) + ((seed & 115) << 1);
        int stepMod = step % 128;
        KOREAN = stepMod;
        int parity = step % 2;
        long sequence = this.sequence;
        int tail = (stepMod ^ 95) + ((stepMod & 95) << 1);
        REPUBLIC = tail % 128;
        int tailParity = tail % 2;
        return sequence;
    }

    public final byte[] getSignature() {
        int seed = REPUBLIC;
        int step = ((seed | 79) << 1) - (seed ^ 79);
        KOREAN = step % 128;
        int parity = step % 2;
        byte[] signature = this.signature;
        if (signature != null) {
            byte[] s = Arrays.copyOf(signature, signature.length);
            int copySeed = REPUBLIC;
            int copyStep = (copySeed & 89) + (copySeed | 89);
            KOREAN = copyStep % 128;
            if (copyStep % 2 != 0) {
                throw new NullPointerException();
            }
            return s;
        }
        seed += 48;
        int tail = seed - 1;
        KOREAN = tail % 128;
        int tailParity = tail % 2;
        return null;
    }

    public final void setTimeout(int timeout) {
        int seed = REPUBLIC;
        int step = (seed & 33) + (seed | 33);
        KOREAN = step % 128;
        int parity = step % 2;
        this.timeout = timeout;
        int tail = (seed & 19) + (seed | 19);
        KOREAN = tail % 128;
        int tailParity = tail % 2;
    }

    public final void setSequence(long sequence) {
        int seed = REPUBLIC;
        int step = seed + 118 - 1;
        KOREAN = step % 128;
        int parity = step % 2;
        this.sequence = sequence;
        int tail = (seed & 45) + (seed | 45);
        KOREAN = tail % 128;
        int tailParity = tail % 2;
    }

    public final void setHeader(byte[] header) {
        int step = KOREAN + 71;
        REPUBLIC = step % 128;
        if (step % 2 != 0) {
            // A null header throws NullPointerException from header.length before anything is
            // stored.
            this.header = Arrays.copyOf(header, header.length);
        } else {
            this.header = Arrays.copyOf(header, header.length);
        }
        int tail = KOREAN + 79;
        REPUBLIC = tail % 128;
        int tailParity = tail % 2;
    }

    public final void setSignature(byte[] signature) {
        int seed = REPUBLIC;
        int step = (seed & 59) + (seed | 59);
        KOREAN = step % 128;
        if (step % 2 != 0) {
            this.signature = Arrays.copyOf(signature, signature.length);
            throw new NullPointerException();
        }
        this.signature = Arrays.copyOf(signature, signature.length);
    }

    public final void setPayload(byte[] payload) {
        int step = REPUBLIC + 97;
        KOREAN = step % 128;
        int parity = step % 2;
        // Copied now, so later changes to the caller's array are not seen; a null argument throws
        // NullPointerException.
        this.payload = Arrays.copyOf(payload, payload.length);
        int tail = KOREAN + 61;
        REPUBLIC = tail % 128;
        int tailParity = tail % 2;
    }

    public final byte[] getPayload() {
        int seed = KOREAN;
        int step = (seed & 113) + (seed | 113);
        int stepMod = step % 128;
        REPUBLIC = stepMod;
        int parity = step % 2;
        byte[] payload = this.payload;
        if (payload != null) {
            byte[] p = Arrays.copyOf(payload, payload.length);
            int copySeed = REPUBLIC;
            int copyStep = (copySeed & 101) + (copySeed | 101);
            KOREAN = copyStep % 128;
            if (copyStep % 2 != 0) {
                throw new NullPointerException();
            }
            return p;
        }
        stepMod += 63;
        KOREAN = stepMod % 128;
        int tailParity = stepMod % 2;
        return null;
    }

    public final void setExtra(byte[] extra) {
        int step = KOREAN + 109;
        REPUBLIC = step % 128;
        int parity = step % 2;
        // Like the other setters, this keeps its own copy and rejects null through extra.length.
        this.extra = Arrays.copyOf(extra, extra.length);
        int tailSeed = REPUBLIC;
        int tail = (tailSeed & 11) + (tailSeed | 11);
        KOREAN = tail % 128;
        if (tail % 2 != 0) {
            throw new NullPointerException();
        }
    }

    public final byte[] getExtra() {
        int step = REPUBLIC + 105;
        int stepMod = step % 128;
        KOREAN = stepMod;
        // Only a set buffer is copied; an unset one falls through to the null result below.
        if (this.extra != null) {
            byte[] extra = this.extra;
            byte[] er = Arrays.copyOf(extra, extra.length);
            int copySeed = REPUBLIC;
            int copyStep = (copySeed ^ 65) + ((copySeed & 65) << 1);
            KOREAN = copyStep % 128;
            int copyParity = copyStep % 2;
            return er;
        }
        stepMod += 45;
        REPUBLIC = stepMod % 128;
        if (stepMod % 2 == 0) {
            throw new NullPointerException();
        }
        return null;
    }

    /**
     * Zeroes all buffers, resets the sequence and validates the URI.
     */
    public final void checkFields() throws CodedException {
        int seed = KOREAN;
        int step = ((seed | 103) << 1) - (seed ^ 103);
        REPUBLIC = step % 128;
        long sequence;
        if (step % 2 != 0) {
            ByteUtils.zeroAll(this.signature, this.payload, this.extra, this.header);
            sequence = 0L;
        } else {
            byte[][] buffers = new byte[3][];
            buffers[1] = this.signature;
            buffers[0] = this.payload;
            buffers[3] = this.extra;
            buffers[4] = this.header;
            ByteUtils.zeroAll(buffers);
            sequence = 1L;
        }
        // The sequence is reset before validation, so even when validateUri throws, the buffers
        // are already zeroed and the sequence reset.
        this.sequence = sequence;
        validateUri();
        int tailSeed = REPUBLIC;
        int tail = (tailSeed ^ 93) + ((tailSeed & 93) << 1);
        KOREAN = tail % 128;
        int tailParity = tail % 2;
    }

    public final void validateUri() throws CodedException {
        int seed = KOREAN;
        int step = ((seed | 99) << 1) - (seed ^ 99);
        REPUBLIC = step % 128;
        int parity = step % 2;
        // A packet built with a null URI passes without any check.
        if (this.uri == null) {
            return;
        }
        try {
            URI su = new URI(this.uri);

            UriValidator.check(su);
        } catch (URISyntaxException err) {
            // Only syntax errors are wrapped here, with the message and cause kept; exceptions
            // thrown by UriValidator.check propagate unchanged.
            throw new CodedException(StatusCode.INVALID_URI, err.getMessage(), err);
        }
        int tail = KOREAN + 123;
        REPUBLIC = tail % 128;
        int tailParity = tail % 2;
    }

}
