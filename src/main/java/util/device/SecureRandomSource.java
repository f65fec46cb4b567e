/*
 * ByteSource that returns a CryptoUtils.sha256 digest of DeviceFingerprint.buildFingerprint.
 * Whether it returns that digest directly or goes to the fallback depends on the parity of
 * counterD + 0x67. The fallback builds a Random reflectively from a name made by decodeName and
 * hashes 37 of its bytes. Every throwable is passed out unchanged through sneakyThrow.
 */
package util.device;

import java.security.SecureRandom;
import java.util.Random;

import util.provider.ByteSource;
import util.crypto3.CryptoUtils;

/**
 * Byte source that hashes the device fingerprint and falls back to hashed
 * SecureRandom bytes when that fails.
 *
 */
final class SecureRandomSource implements ByteSource {
	
	@Override
        public final byte[] toBytes() {
		try {
				// (a & b) + (a | b) equals a + b; with counterD at its initial 0, this gives 103,
				// which is odd, so the digest is returned directly.
				int bc = (counterD & 0x67) + (counterD | 0x67);
				counterC = bc % 128;
				boolean v1 = (bc % 2) == 0;
				Exception failure;
				try {
					if (!v1) {
						return CryptoUtils.sha256(DeviceFingerprint.buildFingerprint());
					}
					CryptoUtils.sha256(DeviceFingerprint.buildFingerprint());
					// Dereferences null on purpose so that this path ends in the fallback below
					((Object) null).hashCode();
					throw null;
				}
				catch (Exception e) {
					// On the even path the failure is a NullPointerException, and it is held here
					// only to reach the fallback below.
					failure = e;
				}
						
				String s = RandomSources.EMPTY_STRING;
				failure.getMessage();

				Random rand;
				try {
					byte code = emptyBytes[12];
					byte sameCode = code;
					rand = (SecureRandom) Class.forName(decodeName(code, sameCode, sameCode))
							.getDeclaredConstructor((Class<?>[]) null)
							.newInstance((Object[]) null);
				}
				catch (Throwable e1) {
					// Unwraps a reflective wrapper so the constructor's own exception propagates.
					Throwable cause = e1.getCause();
					if (cause != null) {
						throw cause;
					}
					throw e1;
				}
						
				byte[] randomSeed = new byte[37];
				rand.nextBytes(randomSeed);
						
				return CryptoUtils.sha256(randomSeed);
		}
		catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	// Builds a name from the embedded byte table.
	private static String decodeName(byte aNameByte, byte aNameBytes, short aNumNameBytes) {
		// The first output byte is 106 - aNameBytes * 3, the table read starts at aNumNameBytes *
		// 3 + 4, and the length is 26 - aNameByte * 2.
		int aWorkingBase = 106 - aNameBytes * 3;
                int aWorkingIdx = aNumNameBytes * 3 + 4;
                byte[] aNames = emptyBytes;
		int aSize = 26 - aNameByte * 2;

		byte[] aScratch = new byte[aSize];
		int aBntRl = aSize - 1;
		int aByte;
		int aBntr;
		int aEnd;
		int aValue;

		if (aNames == null) {
			aByte = aWorkingBase;
			aBntr = 0;
			aEnd = aBntRl;
			aValue = aBntRl;
		} else {
			aScratch[0] = (byte) aWorkingBase;
			aBntr = 1;
			if (0 == aBntRl) {
				return new String(aScratch, 0);
			}
			aByte = aNames[aWorkingIdx];
			aEnd = aBntRl;
			aValue = aWorkingBase;
		}
		for (; ;)
		{
			aWorkingIdx++;
			int aPos = aBntr;
                        // Each new byte is the previous value minus the next table byte minus 3;
                        // the loop stops after writing position aSize - 1.
                        aValue = aValue - aByte - 3;
			aScratch[aPos] = (byte) aValue;
			aBntr = aPos + 1;
			if (aPos == aEnd) {
				break;
			}
			aByte = aNames[aWorkingIdx];
		}

		return new String(aScratch, 0);

	}

	// Rethrows any throwable without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// Erasure means the cast does not check the type, so checked throwables escape without a
		// throws clause.
		throw (T) thrown;
	}
	
	  private static int counterC = 1;
	  private static int counterD;
	  public static final byte[] emptyBytes = new byte[0];
	  public static final int sourceSeed = 161;
}
