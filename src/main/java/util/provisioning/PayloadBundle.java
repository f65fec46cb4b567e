/*
 * Holds a packet's raw byte data and a list of entries, where each Entry pairs a data array with a
 * KeySet of up to eight byte arrays. Raw data and entry data are cloned on the way in and out,
 * while the entry list and the KeySet arrays are shared by reference. releaseAll passes the raw
 * data to ByteUtils.wipe and then calls wipe on each Entry, which in turn wipes its KeySet. Each
 * class keeps its own pair of static counters, advanced on every accessor call and shared by all
 * instances, and some accessors throw depending on their values.
 */
package util.provisioning;

import util.bytes.ByteUtils;
import util.core.asn1.common.MethodMarker;

import java.util.Iterator;
import java.util.List;

public class PayloadBundle extends BasePacket {
	// Counters advanced on every call; an unexpected parity ends in a NullPointerException.
	private static int flowCounterA = 1;
	private static int flowStateA;

	/**
	 * Stored and returned as the same list, so changes a caller makes to it are seen here, and
	 * releaseAll wipes entries the caller may still hold.
	 */
	private List<Entry> entries;

	/**
	 * Copied on both set and get, so no caller holds the stored array; only releaseAll changes it
	 * in place.
	 */
	private byte[] rawData;

	public PayloadBundle(final int type) {
		super(type);
	}
	
	@MethodMarker
	public byte[] getRawData() {
		// Adds 93 to flowCounterA; flowStateA stays within 0 to 127 because of the modulo.
		int counter = flowCounterA + 94 - 1;
		flowStateA = counter % 128;
		int parity = counter % 2;
		byte[] clonedData = this.rawData.clone();
		int state = flowStateA;
		// The expression (x ^ y) + ((x & y) << 1) equals x + y, so flowCounterA becomes flowStateA
		// + 117, modulo 128.
		counter = (state ^ 0x75) + ((state & 0x75) << 1);
		flowCounterA = counter % 128;
		parity = counter % 2;
		return clonedData;
	}

	@MethodMarker
	public void setRawData(final byte[] rawData) {
		// Equals flowCounterA + 15; starting from 1, this gives 30 - 14 = 16, which is even, so
		// the normal path runs.
		int counter = ((flowCounterA | 0xf) << 1) - (flowCounterA ^ 0xf);
		flowStateA = counter % 128;
		boolean oddCounter = (counter % 2) != 0;
		byte[] clonedData = rawData.clone();

		// On the odd path the clone is stored before the throw, so the new data is kept even
		// though the call fails.
		if (oddCounter) {
			this.rawData = clonedData;
			hashCode();
			throw null;
		}

		this.rawData = clonedData;
		counter = flowStateA + 41;
		flowCounterA = counter % 128;
		int parity = counter % 2;
	}

	@MethodMarker
	public List<Entry> getEntries() {
		int state = flowStateA;
		int counter = state + 100 - 1;
		flowCounterA = counter % 128;
		int parity = counter % 2;
		List<Entry> currentEntries = this.entries;
		// Throws when flowStateA is odd; e.g. flowStateA 0 gives 99, which is odd, so the list is
		// returned.
		counter = state + 99;
		flowCounterA = counter % 128;

		if ((counter % 2) == 0) {
			hashCode();
			throw null;
		}

		return currentEntries;
	}

	@MethodMarker
	public void setEntries(final List<Entry> entries) {
		// (x | y) + (x & y) equals x + y, so flowStateA becomes flowCounterA + 89, modulo 128.
		int counter = (flowCounterA | 89) + (flowCounterA & 89);
		flowStateA = counter % 128;

		if ((counter % 2) != 0) {
			this.entries = entries;
		} else {
			this.entries = entries;
		}
	}

	@MethodMarker
	public void releaseAll() {
		int counter = flowCounterA + 113;
		flowStateA = counter % 128;
		int parity = counter % 2;
		// Raw data is wiped before the entries are checked, so a later throw still leaves it
		// wiped.
		ByteUtils.wipe(this.rawData);
		List<Entry> localEntries = this.entries;

		if (localEntries != null) {
			counter = flowCounterA + 51;
			flowStateA = counter % 128;

			// Fails when flowCounterA is even; starting from 1, this gives 52, which is even, so
			// the entries are wiped.
			if ((counter % 2) != 0) {
				localEntries.iterator();
				hashCode();
				throw null;
			}

			Iterator<Entry> iterator = localEntries.iterator();

			while (iterator.hasNext()) {
				counter = flowCounterA + 123;
				flowStateA = counter % 128;
				parity = counter % 2;
				Entry entry = iterator.next();
				entry.wipe();
				counter = (flowCounterA | 105) + (flowCounterA & 105);
				flowStateA = counter % 128;
				parity = counter % 2;
			}
		}

		counter = (flowCounterA | 117) + (flowCounterA & 117);
		flowStateA = counter % 128;
		parity = counter % 2;
	}

	/**
	 * Owns a private copy of its data but shares its KeySet with whoever built it, so wiping an
	 * Entry also clears that KeySet for other holders.
	 */
	public final class Entry {
		private static int flowCounterB = 1;
		private static int flowStateB;

		private byte[] data;
		private KeySet keys;

		public Entry(final byte[] dataIn, final KeySet keysIn) {
			// dataIn must not be null; cloning keeps later changes by the caller from reaching
			// this entry.
			this.data = dataIn.clone();
			this.keys = keysIn;
		}
		
		@MethodMarker
		public final byte[] getData() {
			int counter = flowCounterB + 55;
			flowStateB = counter % 128;
			int parity = counter % 2;
			byte[] clonedData = this.data.clone();
			counter = flowCounterB + 55;
			flowStateB = counter % 128;
			parity = counter % 2;
			return clonedData;
		}

		@MethodMarker
		public final KeySet getKeys() {
			int current = flowCounterB;
			int counter = (current ^ 53) + ((current & 53) << 1);
			flowStateB = counter % 128;
			int parity = counter % 2;
			KeySet currentKeys = this.keys;
			counter = (current ^ 21) + ((current & 21) << 1);
			flowStateB = counter % 128;
			parity = counter % 2;
			return currentKeys;
		}

		@MethodMarker
		public final void wipe() {
			int counter = flowStateB + 11;
			flowCounterB = counter % 128;
			int parity = counter % 2;
			ByteUtils.wipe(this.data);
			// keys must not be null here, because this call dereferences it right after the data
			// has been wiped.
			this.keys.wipe();
			counter = flowStateB + 56 - 1;
			flowCounterB = counter % 128;
			parity = counter % 2;
		}

	}

	public final class KeySet {
		private static int flowCounterC = 1;
		private static int flowStateC;

		private byte[] iv;
		private byte[] masterKey;
		private byte[] macKey;
		private byte[] cipherKey;
		private byte[] nonce;
		private byte[] tag;
		private byte[] salt;
		private byte[] wrapKey;

		/**
		 * The argument order differs from the field order: salt and wrapKey come second and third.
		 * A null argument leaves its field null.
		 */
		KeySet(final byte[] masterKeyIn,
				final byte[] saltIn,
				final byte[] wrapKeyIn,
				final byte[] ivIn,
				final byte[] macKeyIn,
				final byte[] cipherKeyIn,
				final byte[] nonceIn,
				final byte[] tagIn) {

			if (masterKeyIn != null) {
				this.masterKey = masterKeyIn.clone();
			}

			if (ivIn != null) {
				this.iv = ivIn.clone();
			}

			if (macKeyIn != null) {
				this.macKey = macKeyIn.clone();
			}

			if (cipherKeyIn != null) {
				this.cipherKey = cipherKeyIn.clone();
			}

			if (nonceIn != null) {
				this.nonce = nonceIn.clone();
			}

			if (tagIn != null) {
				this.tag = tagIn.clone();
			}

			if (saltIn != null) {
				this.salt = saltIn.clone();
			}

			if (wrapKeyIn != null) {
				this.wrapKey = wrapKeyIn.clone();
			}
		}

		@MethodMarker
		public final byte[] getMasterKey() {
			// Equals flowCounterC + 41; the getter then throws when that value is odd, e.g. 1
			// gives 42, then 42 + 95 = 137, which is odd, so the key is returned.
			int counter = ((flowCounterC | 41) << 1) - (flowCounterC ^ 41);
			int state = counter % 128;
			flowStateC = state;
			int parity = counter % 2;
			// The KeySet getters return the stored arrays themselves, not copies, so a caller's
			// writes change this KeySet and wipe clears arrays that callers still hold.
			byte[] value = this.masterKey;
			counter = (state & 95) + (state | 95);
			flowCounterC = counter % 128;

			if ((counter % 2) == 0) {
				hashCode();
				throw null;
			}

			return value;
		}

		@MethodMarker
		public final byte[] getSalt() {
			int state = flowStateC;
			int counter = (state ^ 37) + ((state & 37) << 1);
			flowCounterC = counter % 128;

			if ((counter % 2) != 0) {
				return this.salt;
			}

			return this.salt;
		}

		@MethodMarker
		public final byte[] getWrapKey() {
			int state = flowStateC;
			int counter = (state & 107) + (state | 107);
			flowCounterC = counter % 128;
			int parity = counter % 2;
			byte[] value = this.wrapKey;
			counter = (state ^ 13) + ((state & 13) << 1);
			flowCounterC = counter % 128;
			parity = counter % 2;
			return value;
		}

		@MethodMarker
		public final byte[] getMacKey() {
			int counter = flowCounterC + 12 - 1;
			int state = counter % 128;
			flowStateC = state;
			int parity = counter % 2;
			byte[] value = this.macKey;
			counter = ((state | 0x73) << 1) - (state ^ 0x73);
			flowCounterC = counter % 128;
			parity = counter % 2;
			return value;
		}

		@MethodMarker
		public final byte[] getCipherKey() {
			int state = flowStateC;
			int counter = (state ^ 95) + ((state & 95) << 1);
			int current = flowCounterC = counter % 128;
			int parity = counter % 2;
			byte[] value = this.cipherKey;
			counter = current + 125;
			flowStateC = counter % 128;
			parity = counter % 2;
			return value;
		}

		@MethodMarker
		public final byte[] getNonce() {
			int state = flowStateC;
			int counter = state + 27;
			flowCounterC = counter % 128;
			int parity = counter % 2;
			byte[] value = this.nonce;
			counter = state + 105;
			flowCounterC = counter % 128;
			parity = counter % 2;
			return value;
		}

		@MethodMarker
		public final byte[] getTag() {
			int counter = flowCounterC + 29;
			int state = flowStateC = counter % 128;
			int parity = counter % 2;
			byte[] value = this.tag;
			counter = state + 64 - 1;
			flowCounterC = counter % 128;
			parity = counter % 2;
			return value;
		}

		@MethodMarker
		public final byte[] getIv() {
			int state = flowStateC;
			// Throws when flowStateC is odd; starting from 0, this gives 45, which is odd, so the
			// IV is returned.
			int counter = (state & 45) + (state | 45);
			flowCounterC = counter % 128;

			if ((counter % 2) == 0) {
				hashCode();
				throw null;
			}

			byte[] value = this.iv;
			state += 23;
			flowCounterC = state % 128;
			int parity = state % 2;
			return value;
		}

		@MethodMarker
		public final void wipe() {
			int counter = (flowCounterC ^ 53) + ((flowCounterC & 53) << 1);
			flowStateC = counter % 128;
			int parity = counter % 2;
			// All eight fields are passed, including any left null by the constructor.
			ByteUtils.wipeAll(this.masterKey, this.salt,
					this.iv,
					this.macKey,
					this.cipherKey,
					this.nonce,
					this.tag,
					this.wrapKey);
			// The check runs after the arrays are wiped, so a throw here still leaves them
			// cleared; flowCounterC 1 gives 68, which is even, so the method returns normally.
			counter = (flowCounterC & 67) + (flowCounterC | 67);
			flowStateC = counter % 128;

			if ((counter % 2) != 0) {
				hashCode();
				throw null;
			}
		}
	}
}
