package util.card4;

import util.crypto6.ByteUtils;
import util.crypto6.Wipeable;

public final class CardKey implements Wipeable {
		private static int sequence = 1;
		private static int slot;
	private final byte[] bytes;
	private final String issuerId;

	/**
	 * Constructs an instance of {@link CardKey}.
	 *
	 * @param bytes
	 *            key contents
	 * @param issuerId
	 *            issuerId associated with the key
	 */
	public CardKey(byte[] bytes, String issuerId) { this.bytes = bytes.clone(); this.issuerId = issuerId; }

	/**
	 * <p>
	 * key에 접근한다.
	 * <p>
	 *
	 * @return key contents
	 */
	public final byte[] getKey() {
		int current = slot;
		int common = current & 0x23;
		int next = ((current | 0x23) & ~common) + (common << 1);
		int mod = next % 128;
		sequence = mod;
		byte[] key = bytes;
		int sum = (mod & 0x14) + (mod | 0x14);
		int result = ~sum + ((sum & ~0) << 1);
		slot = result % 128;
		if (result % 2 != 0) {
			((CardKey) null).superHashCode();
			throw null;
		}
		return key;
	}

    /**
     * <p>
     * issuer id에 접근한다.
     * <p>
     *
     * @return issuerId of the key
     */
    public final String getIssuerId() {

		int id;
		int now = sequence;

		id = ((now | 5) << 1) - ~-(~now & 5 | now & ~5) - 1;
		slot = id%128;

        return issuerId;
    }

    /** {@inheritDoc} */
	@Override
	public final void wipe() {
		int now = sequence;
		int common = now & 0x57;
		int next = common + (now ^ 0x57 | common);
		slot = next % 128;
		if (next % 2 == 0) {
			ByteUtils.wipe(bytes);
		} else {
			ByteUtils.wipe(bytes);
		}
		int after = sequence;
		int diff = after ^ 0x61;
		int last = ((after & 0x61 | diff) << 1) - diff;
		slot = last % 128;
	}

	private int superHashCode() {
		return super.hashCode();
	}
}
