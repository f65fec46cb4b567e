/*
 * Zeroes the working buffers tied to one Packet: nonce, IV, ciphertext, tag and secret key.
 * wipeBuffers zeroes each buffer that is non-null, in the order ciphertext, secret key, nonce,
 * tag, IV, and skips unset ones. It does not touch the Packet it holds.
 */
package util.crypto.transport;

import util.h.xy.codec2.ByteUtils;
import util.crypto.core.error.BufferWipeable;

public final class PacketWiper implements BufferWipeable {
	// Counters that only drive the parity branches below.
	private static int REPUBLIC;
	private static final String CLASS_NAME = "util.h.xy.cj.re";
	private static int LEBANON;

	private final Packet packet;
	private byte[] nonce;
	private byte[] iv;
	private byte[] ciphertext;
	private byte[] tag;
	private byte[] secretKey;

	static {
		REPUBLIC = 1;
		int step = LEBANON + 3;
		REPUBLIC = step % 128;
		if (step % 2 == 0) {
			throw new NullPointerException();
		}
	}

	/**
	 * Constructs a new PacketWiper bound to the supplied packet.
	 * 
	 * @param packet the packet this wiper belongs to
	 */
	public PacketWiper(Packet packet) {
		// Stores the reference as given, with no null check and no copy of the packet's buffers.
		this.packet = packet;
	}

	/**
	 * Zeroes every buffer that has been set.
	 */
	final void wipeBuffers() {
		int seed = LEBANON;
		int step = (seed & 109) + (seed | 109);
		REPUBLIC = step % 128;
		// The null checks let wipeBuffers run on a wiper whose buffers were only partly set, or
		// never set.
		if (this.ciphertext != null) {
			ByteUtils.zero(ciphertext);
		}
		byte[] secretKey = this.secretKey;
		if (secretKey != null) {
			ByteUtils.zero(secretKey);
			int keyStep = REPUBLIC + 25;
			LEBANON = keyStep % 128;
			int keyParity = keyStep % 2;
		}
		byte[] nonce = this.nonce;
		if (nonce != null) {
			int nonceStep = LEBANON + 57;
			REPUBLIC = nonceStep % 128;
			int nonceParity = nonceStep % 2;
			ByteUtils.zero(nonce);
			int nonceSeed = LEBANON;
			int nonceTail = (nonceSeed & 13) + (nonceSeed | 13);
			REPUBLIC = nonceTail % 128;
			int nonceTailParity = nonceTail % 2;
		}
		byte[] tag = this.tag;
		if (tag != null) {
			int tagSeed = LEBANON;
			int tagStep = ((tagSeed | 91) << 1) - (tagSeed ^ 91);
			REPUBLIC = tagStep % 128;
			if (tagStep % 2 == 0) {
				ByteUtils.zero(tag);
				throw new NullPointerException();
			}
			ByteUtils.zero(tag);
		}
		byte[] iv = this.iv;
		if (iv != null) {
			int ivStep = REPUBLIC + 69;
			LEBANON = ivStep % 128;
			if (ivStep % 2 != 0) {
				ByteUtils.zero(iv);
				throw new NullPointerException();
			}
			ByteUtils.zero(iv);
		}
		int tailSeed = REPUBLIC;
		int tail = (tailSeed ^ 91) + ((tailSeed & 91) << 1);
		LEBANON = tail % 128;
		int tailParity = tail % 2;
	}
}
