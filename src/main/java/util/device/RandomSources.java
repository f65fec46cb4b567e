/*
 * Produces ByteSource objects whose bytes are a CryptoUtils.sha256 digest of a DeviceFingerprint
 * value. createFallbackSource hands out a SecureRandomSource, and createRandomSource builds an
 * anonymous source over DeviceFingerprint.buildIdentity. When that call throws, the anonymous
 * source tries to build a Random reflectively from a decoded class name and hashes 37 bytes taken
 * from it. The counterA/counterB updates are done alongside and do not feed into the bytes
 * returned.
 */
package util.device;

import java.security.SecureRandom;
import java.util.Random;

import util.provider.ByteSource;
import util.crypto3.CryptoUtils;

/**
 * Factory for byte sources derived from device values.
 * 
 */
public class RandomSources {

	public static final String EMPTY_STRING = "";
	
	/**
	 * Returns a byte source that hashes the device fingerprint and falls back to
	 * hashed SecureRandom bytes when that fails.
	 */
	public static final ByteSource createFallbackSource() {
		ByteSource bs = new SecureRandomSource();
		
		// ((a | b) << 1) - (a ^ b) equals a + b; with counterA = 1 and 0x5f = 95, this gives 190 -
		// 94 = 96.
		int step = ((counterA | 0x5f) << 1) - (counterA ^ 0x5f);
		counterB = step % 128;
		int parity = step % 2;
		
		return bs;
	}

        /**
         * Returns a byte source that hashes the device identity and falls back to
         * hashed SecureRandom bytes when that fails.
         *
         */
	public static final ByteSource createRandomSource() {
		
		// Each call returns a new source, and the digest is computed on every toBytes call rather
		// than once here.
		ByteSource bs = new ByteSource() {
			
			
			
			@Override
			public final byte[] toBytes() {
				try {
					int step = ((bc | 0x79) << 1) - (bc ^ 0x79);
					counterF = step % 128;
					int v0 = step % 2;
					
					try {
						return CryptoUtils.sha256(DeviceFingerprint.buildIdentity());
					}
					catch (Exception e) {
						
						String s = RandomSources.EMPTY_STRING;
						e.getMessage();
						
						Random rand;
						try {
							byte code = emptyBytes[12];
							byte sameCode = code;
							// The Random is created through the no-argument constructor of the
							// class named by decodeLabel.
							rand = (SecureRandom) Class.forName(decodeLabel(code, sameCode, sameCode))
									.getDeclaredConstructor((Class<?>[]) null)
									.newInstance((Object[]) null);
						}
						catch (Throwable e1) {
							// If newInstance wrapped a constructor failure, the wrapped cause is
							// thrown instead, so callers see the constructor's own exception.
							Throwable cause = e1.getCause();
							if (cause != null) {
								throw cause;
							}
							throw e1;
						}
						
						// 37 bytes from the Random are hashed, so the result has the same digest
						// length as on the identity path.
						byte[] randomSeed = new byte[37];
						rand.nextBytes(randomSeed);
						
						byte[] hashed = CryptoUtils.sha256(randomSeed);
						int next = bc + 18 - 1;
						counterF = next % 128;
						int v1 = next % 2;
						return hashed;
					}
				}
				catch (Throwable thrown) {
					throw sneakyThrow(thrown);
				}
			}

			// Builds a name from the embedded byte table.
			private static String decodeLabel(byte code, int blockPos, int randomSeedLen) {
				// The output length is 26 - randomSeedLen * 4 and the first byte is code * 4 +
				// 106. Each later byte is the previous value plus table[buf] minus 3, with buf
				// advancing one step at a time.
				int fallbackKey = code * 4 + 106;
				int buf = 4 - blockPos * 3;
				byte[] table = emptyBytes;
				int length = 26 - randomSeedLen * 4;
				byte[] fallbackKey2 = new byte[length];
				int last = length - 1;
				int pos;

				if (table == null) {
					fallbackKey = fallbackKey + buf - 3;
					buf++;
					pos = 0;
				} else {
					pos = 0;
				}
				while (true) {
					fallbackKey2[pos] = (byte) fallbackKey;
					if (pos == last) {
						return new String(fallbackKey2, 0);
					}
					pos++;
					fallbackKey = fallbackKey + table[buf] - 3;
					buf++;
				}
			}

			// Rethrows any throwable without declaring it.
			@SuppressWarnings("unchecked")
			private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
				// Because of erasure, the cast does not check the type, so checked throwables
				// escape undeclared. The return type lets callers write throw sneakyThrow(t).
				throw (T) thrown;
			}
			
			private static int counterF = 1;
			  private static int bc;
			  public static final byte[] emptyBytes = new byte[0];
			  public static final int seedB = 231;
			
		};
		
		// (a ^ b) + ((a & b) << 1) is a + b, so counterA becomes (counterB + 107) % 128.
		int step = (counterB ^ 0x6b) + ((counterB & 0x6b) << 1);
		counterA = step % 128;
		int v0_1 = step % 2;
		
		return bs;
	}

	private static int counterA = 1;
	private static int counterB;

	static {
		int step = (counterB & 0x57) + (counterB | 0x57);
		counterA = step % 128;
		int parity = step % 2;
	}
}
