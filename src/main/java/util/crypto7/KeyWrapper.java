/*
 * Builds two kinds of key-wrapping structures as CertChain objects. wrapKeyChain digests a public
 * key's key data and pairs it with a SignerInfo holding the RSA-encrypted encoding of a (lang,
 * keyId) holder. buildWrappedKey derives a 16-byte block from secret, info and counter through
 * combineBlocks, pads the peer key's encoding with random bytes through maskBlock and
 * paddingLength, and hands both to gcmCipher.encrypt. Constant strings are produced at run time by
 * decodeString and decodeLiteral from tables the static initializer sets first. Byte copies go
 * through a static method looked up by reflection under names that decodeName builds from
 * classData, while two static counters, seedState and rotationState, are advanced as calls go on.
 */
package util.crypto7;

import util.crypto5.CharCipher;

import util.crypto6.ByteUtils;

import java.io.IOException;
import java.security.PublicKey;

import util.crypto.algorithms.DefaultAlgorithmSpec;
import util.codec3.Base64Codec;
import util.codec3.ByteSource;
import util.codec3.CertChain;
import util.codec3.Closeable2;
import util.crypto.codec.EncodedKeyHolder;
import util.codec3.KeySpecHolder;
import util.crypto.codec.Primitive;
import util.codec3.StringSource;
import util.net.ProcessingException;
import util.net.RandomSource;
import util.encoding.BytesWrapper;
import util.encoding.Holder;
import util.encoding.PairSequence;
import util.cert.oid.ObjectIdentifiers;
import util.cert.signer.SignerInfo;

/**
 * Instances hold an RsaEncryptor and a GcmCipher from their getInstance methods; the other state
 * is static and shared across instances and calls.
 */
class KeyWrapper {
	
	/**
	 * Lookup table, offset and direction flags read by decodeLiteral; initConstants sets them
	 * before the static initializer decodes its first constant.
	 */
	private static char[] charTable;
	private static int tableOffset;
	private static boolean reverseOrder;
	/**
	 * Four char keys passed to CharCipher.decrypt by decodeString in the order keyS, keyP, keyR,
	 * keyQ.
	 */
	private static char keyP, keyQ, keyR, keyS;
	private static boolean useTable;
	/**
	 * Shared counters that the helpers advance by adding a constant and reducing mod 128;
	 * decodeName and maskBlock branch on seedState's parity, so the path they take depends on
	 * earlier calls.
	 */
	private static int rotationState = 0;
	/**
	 * Byte table read by decodeName; its byte at index 16 is the input from which the class and
	 * method names for the reflective copies in combineBlocks and maskBlock are built.
	 */
	public static byte[] classData = null;
	public static int slotCount = 0;
	
	/**
	 * Holders assigned once in the static initializer and then read by the chain builders:
	 * oaepParams and macFactory by wrapKeyChain, keyParams and oaepSpec by buildWrappedKey.
	 */
	private static final KeySpecHolder rsaSpec;
	private static final KeySpecHolder oaepSpec;
	private static final KeySpecHolder primaryProvider;
	private static final KeySpecHolder oaepParams;
	private static final KeySpecHolder keyParams;
	private static final KeySpecHolder secondaryProvider;
	private static final Holder macFactory;
	/**
	 * Obtained once per instance; wrapKeyChain uses it for the RSA step.
	 */
	private final RsaEncryptor rsaEncryptor = RsaEncryptor.getInstance();
	/**
	 * Supplies both the padding block size and the encryption step in buildWrappedKey.
	 */
	private final GcmCipher gcmCipher = GcmCipher.getInstance();
	/**
	 * Passed as the third argument of gcmCipher.encrypt in buildWrappedKey.
	 */
	private static final byte[] iv = new byte[16];
	private static int seedState = 1;
	
	/**
	 * Returns a two-element chain: the digest of publicKey's key data, then a SignerInfo built
	 * from oaepParams, macFactory and the RSA ciphertext. An IOException from building the holder
	 * or encoding it, or a CryptoException from encryption, becomes a ProcessingException.
	 */
	CertChain wrapKeyChain(PublicKey publicKey, final byte[] lang, final byte[] keyId)
			throws ProcessingException {
		// publicKey.getEncoded() goes through Base64Codec.decode and PairSequence before
		// DigestUtils.digest, so the digest is taken over getKeyData().getBytes() rather than over
		// the raw encoding.
		final byte[] encodedKey = DigestUtils.digest(
				PairSequence.getInstance(Base64Codec.decode(publicKey.getEncoded())).getKeyData()
						.getBytes());
		final BytesWrapper srcKeyValue = new BytesWrapper(encodedKey);
		final Primitive srcWrappedKey;
		{
			final ByteSource srcKeySpecAlgorithm = new ByteSource(lang);
			final ByteSource srcKeySpecFormat = new ByteSource(keyId);
			final Closeable2[] parts = { srcKeySpecAlgorithm, srcKeySpecFormat };
			try {
				// lang and keyId are wrapped in that order and nested in an EncodedKeyHolder with
				// the flag true and the number 2; its encoding is what the RSA step encrypts.
				srcWrappedKey = new EncodedKeyHolder(true, 2, new CertChain(parts));
			} catch (final IOException e) {
				throw new ProcessingException(decodeLiteral(127, null, null, "").intern(), e);
			}
		}
		// (state & 0x13) + (state | 0x13) equals state + 19, so with seedState 1 rotationState
		// becomes 20; the next lines then overwrite it with 1 + 51 = 52.
		int state = seedState;
		int low = state & 0x13;
		int high = -(-(state | 0x13));
		int sum = (low & high) + (low | high);
		rotationState = sum % 128;
		int parity = sum % 2;
		int next = ((state ^ 0x33 | state & 0x33) << 1) - (~state & 0x33 | state & ~0x33);
		rotationState = next % 128;
		int nextParity = next % 2;
		final byte[] srcWrappedKeyEncoded;
		try {
			// Runs after srcWrappedKey is complete, because its getEncoded() output is the RSA
			// plaintext; the ciphertext then becomes the payload of the SignerInfo below.
			srcWrappedKeyEncoded = rsaEncryptor.encrypt(publicKey, srcWrappedKey.getEncoded());
		} catch (final IOException e) {
			throw new ProcessingException(decodeLiteral(127, null, null, "").intern(), e);
		} catch (final CryptoException e) {
			throw new ProcessingException(decodeString("").intern(), e);
		}
		int round = seedState;
		int roundLow = round & 0x23;
		int roundHigh = -(-(round ^ 0x23 | roundLow));
		int roundSum = ((roundLow | roundHigh) << 1) - (roundHigh ^ roundLow);
		rotationState = roundSum % 128;
		int roundParity = roundSum % 2;
		final ByteSource wrappedKey = new ByteSource(srcWrappedKeyEncoded);
		final SignerInfo key = new SignerInfo(oaepParams, macFactory, wrappedKey);
		final CertChain chain = buildChain(srcKeyValue, key);
		// tail + 45 by the same sum identity, so after this method rotationState is (seedState +
		// 45) mod 128, replacing whatever buildChain set.
		int tail = seedState;
		int tailLow = tail & 0x2d;
		int tailSum = tailLow + (tail ^ 0x2d | tailLow);
		rotationState = tailSum % 128;
		int tailParity = tailSum % 2;
		return chain;
	}
	
	/**
	 * Returns a chain of keyWrapAlgo's StringSource and a SignerInfo over keyParams, a Holder of
	 * oaepSpec and the gcmCipher output. The peer key bytes get random padding before encryption,
	 * so equal inputs can give different ciphertexts whenever padding is added.
	 */
	CertChain buildWrappedKey(final byte[] secret, final byte[] info, final byte[] counter, final byte[] ourPrivKey,
			final byte[] theirPubKey, final String keyWrapAlgo)
			throws CryptoException, ProcessingException {
		final StringSource algorithm = new StringSource(keyWrapAlgo);
		// info is the salt and secret the value, so the HMAC input is {1, 1, 0, secret...,
		// info...} keyed with counter, and only the first 16 bytes of the result are kept.
		final byte[] pair = combineBlocks(info, secret, (byte) 0x01, counter);
		final byte[] sharedSecret;
		{
			final Primitive theirKey = new ByteSource(theirPubKey);
			final byte[] keySpec;
			try {
				// theirPubKey is read as a ByteSource and encoded under a run-time decoded name;
				// the result is the plaintext that is padded and encrypted.
				keySpec = theirKey.getEncoded(decodeLiteral(127, null, null, "").intern());
			} catch (final IOException e) {
				throw new ProcessingException(decodeLiteral(127, null, null, "").intern());
			}
			int state = rotationState;
			// (state & 0x6b) + (state | 0x6b) equals state + 107; with rotationState 20, seedState
			// becomes 127.
			int sum = (state & 0x6b) + (state | 0x6b);
			seedState = sum % 128;
			int parity = sum % 2;
			// Pads keySpec with random bytes toward a multiple of gcmCipher.getOffset(); maskBlock
			// and paddingLength decide whether a full extra block, a partial one or none is added.
			final byte[] maskedKeySpec = maskBlock(RandomGuard.getSource(), keySpec, gcmCipher.getOffset());
			// pair, the padded key bytes and the static iv are passed to gcmCipher.encrypt in that
			// order; the returned bytes become the SignerInfo payload.
			sharedSecret = gcmCipher.encrypt(pair, maskedKeySpec, iv);
		}
		final Holder keyId = new Holder(oaepSpec);
		final SignerInfo key = new SignerInfo(keyParams, keyId,
				new ByteSource(sharedSecret));
		final CertChain chain = buildChain(algorithm, key);
		int round = seedState;
		int doubled = (round | 0x71) << 1;
		int negated = -(round ^ 0x71);
		int total = ((doubled | negated) << 1) - (negated ^ doubled);
		rotationState = total % 128;
		if ((total % 2 == 0 ? 1 : 0) != 1) {
			((KeyWrapper) null).superHashCode();
			throw null;
		}
		return chain;
	}
	
	/**
	 * Builds {1, suffix, 0, value..., salt...}, keys it with {@code key} and returns the first 16 bytes.
	 */
	byte[] combineBlocks(final byte[] salt, final byte[] value, final byte suffix, final byte[] key) {
		// Any Throwable, including checked ones from the reflective calls, leaves through rethrow
		// unchanged, which is why the method declares no exceptions.
		try {
			int state = seedState;
			int low = state & 1;
			int high = (state | 1) & ~low;
			int carry = -(-(low << 1));
			int sum = (high & carry) + (high | carry);
			int turn = sum % 128;
			rotationState = turn;
			int parity = sum % 2;
			// saltEnd reduces to salt.length + 3, valueEnd to value.length + 1 and total to their
			// sum, and ~total + 2·total is total − 1, so the buffer holds exactly salt.length +
			// value.length + 3 bytes; 8 salt bytes and 32 value bytes give 43.
			int saltLength = salt.length;
			int saltLow = saltLength & 3;
			int saltHigh = -(-(saltLength ^ 3 | saltLow));
			int saltEnd = ((saltLow | saltHigh) << 1) - (saltHigh ^ saltLow);
			int valueLength = value.length;
			int valueEnd = -((valueLength | 0xffffffff) & ~(valueLength & ~0));
			int total = (saltEnd ^ valueEnd) + ((valueEnd & saltEnd) << 1);
			final byte[] dataWithPrepend = new byte[~total + ((total & ~0) << 1)];
			// The three header bytes fill indexes 0 to 2, which is why value is copied starting at
			// index 3.
			dataWithPrepend[0] = 1;
			dataWithPrepend[1] = suffix;
			dataWithPrepend[2] = 0;
			int firstLength = value.length;
			int both = turn & 0x3d;
			int doubled = (turn ^ 0x3d | both) << 1;
			int negated = -((turn | 0x3d) & ~both);
			int next = (doubled ^ negated) + ((negated & doubled) << 1);
			int nextTurn = next % 128;
			seedState = nextTurn;
			int nextParity = next % 2;
			int shifted = (nextTurn ^ 0x41) + ((nextTurn & 0x41) << 1);
			rotationState = shifted % 128;
			int shiftedParity = shifted % 2;
			byte[] table;
			// invokes a method resolved by name with (source, sourcePos, target, targetPos, length)
			try {
				// Arguments are in the order source, sourcePos, target, targetPos, length, so all
				// of value goes into dataWithPrepend at index 3.
				Object[] args = new Object[5];
				args[4] = firstLength;
				args[3] = 3;
				args[2] = dataWithPrepend;
				args[1] = 0;
				args[0] = value;
				table = classData;
				// The bit expressions at each call site reduce to a class name from decodeName(c +
				// 1, c + 1, −c) and a method name from decodeName(−c, −c, −c − 1), with c =
				// classData[16]; all five call sites pass these same arguments, and invoke(null,
				// ...) needs a static method taking (Object, int, Object, int, int).
				byte code = table[16];
				int codeLow = code & 1;
				byte nameCode = (byte) (codeLow + (code ^ 1 | codeLow));
				Class<?> target = Class.forName(decodeName(nameCode, (byte) nameCode, (byte) -code));
				byte methodCode = (byte) -table[16];
				byte methodCodeCopy = (byte) methodCode;
				int inverted = ~methodCodeCopy & ~0 | methodCodeCopy & 0;
				int twice = (methodCodeCopy & ~0) << 1;
				target.getMethod(decodeName(methodCode, methodCodeCopy, (byte) ((inverted & twice) + (inverted | twice))),
						Object.class, int.class, Object.class, int.class, int.class).invoke(null, args);
			} catch (Throwable e) {
				// An InvocationTargetException carries the invoked method's own exception as its
				// cause, so that exception is rethrown; a failure with no cause is rethrown as
				// caught.
				Throwable cause = e.getCause();
				if (cause != null) {
					throw cause;
				}
				throw e;
			}
			// saltOffset reduces to value.length + 3, placing salt right after the value bytes;
			// with 32 value bytes it starts at index 35.
			int copiedLength = value.length;
			int copiedLow = copiedLength & 3;
			int copiedHigh = copiedLength ^ 3 | copiedLow;
			int saltOffset = ((copiedLow | copiedHigh) << 1) - (copiedHigh ^ copiedLow);
			int secondLength = salt.length;
			int round = rotationState;
			int roundLow = round & 0x2b;
			int roundHigh = (round | 0x2b) & ~roundLow;
			int roundCarry = roundLow << 1;
			int roundSum = (roundHigh ^ roundCarry) + ((roundHigh & roundCarry) << 1);
			int roundTurn = roundSum % 128;
			seedState = roundTurn;
			int roundParity = roundSum % 2;
			int spread = (roundTurn | 0x43) << 1;
			int spreadNeg = -(~roundTurn & 0x43 | roundTurn & ~0x43);
			int spreadSum = (spread & spreadNeg) + (spreadNeg | spread);
			rotationState = spreadSum % 128;
			int spreadParity = spreadSum % 2;
			try {
				Object[] args = new Object[5];
				args[4] = secondLength;
				args[3] = saltOffset;
				args[2] = dataWithPrepend;
				args[1] = 0;
				args[0] = salt;
				byte code = table[16];
				int codeSum = (code & 2) + (code | 2);
				byte nameCode = (byte) ((codeSum & ~0) + (codeSum | 0xffffffff));
				Class<?> target = Class.forName(decodeName(nameCode, (byte) nameCode, (byte) -code));
				byte methodCode = (byte) -table[16];
				byte methodCodeCopy = (byte) methodCode;
				target.getMethod(decodeName(methodCode, methodCodeCopy, (byte) ((methodCodeCopy ^ 0) + ((methodCodeCopy & 0) << 1) - 0 - 1)),
						Object.class, int.class, Object.class, int.class, int.class).invoke(null, args);
			} catch (Throwable e) {
				Throwable cause = e.getCause();
				if (cause != null) {
					throw cause;
				}
				throw e;
			}
			// The whole buffer goes to DigestUtils.hmac with key; counter from buildWrappedKey
			// arrives here as key.
			final byte[] resalt = DigestUtils.hmac(key, dataWithPrepend);
			final byte[] truncated = new byte[16];
			int tail = rotationState;
			int tailLow = tail & 0x4d;
			int tailHigh = -(-(tail | 0x4d));
			int tailSum = (tailLow ^ tailHigh) + ((tailHigh & tailLow) << 1);
			int tailTurn = seedState = tailSum % 128;
			int tailParity = tailSum % 2;
			int lastStep = tailTurn + 78 - 1;
			rotationState = lastStep % 128;
			int lastParity = lastStep % 2;
			try {
				Object[] args = new Object[5];
				// Copies bytes 0 to 15 of the HMAC result into truncated, so the returned array is
				// 16 bytes long.
				args[4] = 16;
				args[3] = 0;
				args[2] = truncated;
				args[1] = 0;
				args[0] = resalt;
				byte code = table[16];
				byte nameCode = (byte) (code + 3 - 1 - 1);
				Class<?> target = Class.forName(decodeName(nameCode, (byte) nameCode, (byte) -code));
				byte methodCode = (byte) -table[16];
				byte methodCodeCopy = (byte) methodCode;
				target.getMethod(decodeName(methodCode, methodCodeCopy, (byte) (methodCodeCopy + 0 - 1)), Object.class, int.class,
						Object.class, int.class, int.class).invoke(null, args);
			} catch (Throwable e) {
				Throwable cause = e.getCause();
				if (cause != null) {
					throw cause;
				}
				throw e;
			}
			// Runs only after the copy above, since truncated is taken from resalt.
			ByteUtils.wipe(resalt);
			int exitStep = seedState + 44 - 1;
			rotationState = exitStep % 128;
			int exitParity = exitStep % 2;
			return truncated;
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	/**
	 * Returns a copy of {@code data} followed by random padding up to the block size, or a plain copy when no
	 * padding is needed.
	 */
	byte[] maskBlock(RandomSource rng, byte[] data, int blockSize) {
		try {
			// mixed is seedState + 35, so an even seedState gives an odd sum and selects naive
			// padding, while an odd seedState selects the form that returns 0 for aligned input.
			int state = seedState;
			int mixed = (state & 0x23) + (state | 0x23);
			rotationState = mixed % 128;
			padding: {
				int paddingLen;
				if ((mixed % 2 != 0 ? 11 : 23) != 23) {
					paddingLen = paddingLength(data.length, blockSize, true);
					// A zero length jumps to the plain copy below, so no random bytes are drawn.
					if ((paddingLen == 0 ? 1 : 0) != 0) {
						break padding;
					}
				} else {
					paddingLen = paddingLength(data.length, blockSize, false);
					if ((paddingLen == 0 ? 0 : 1) == 0) {
						break padding;
					}
				}
				int dataLength = data.length;
				int common = dataLength & paddingLen;
				// The bit expression equals dataLength + paddingLen; for 20 data bytes and 12
				// padding bytes the array is 32 long.
				byte[] padded = new byte[((dataLength ^ paddingLen | common) << 1) - ((dataLength | paddingLen) & ~common)];
				byte[] rand = new byte[paddingLen];
				// rand is filled before either copy, and its bytes land at offset data.length,
				// after the original data.
				rng.nextBytes(rand);
				int copyLength = data.length;
				int seed = seedState;
				int low = seed & 0x2b;
				int high = seed ^ 0x2b | low;
				int sum = ((low | high) << 1) - (high ^ low);
				int turn = rotationState = sum % 128;
				int parity = sum % 2;
				int step = turn + 46;
				int next = (step & ~0) + (step | 0xffffffff);
				seedState = next % 128;
				int nextParity = next % 2;
				byte[] table;
				// invokes a method resolved by name with (source, sourcePos, target, targetPos, length)
				try {
					Object[] args = new Object[5];
					args[4] = copyLength;
					args[3] = 0;
					args[2] = padded;
					args[1] = 0;
					args[0] = data;
					table = classData;
					byte code = table[16];
					int codeLow = code & 1;
					int codeHigh = code ^ 1 | codeLow;
					byte nameCode = (byte) ((codeLow & codeHigh) + (codeLow | codeHigh));
					Class<?> target = Class.forName(decodeName(nameCode, (byte) nameCode, (byte) -code));
					byte methodCode = (byte) -table[16];
					byte methodCodeCopy = (byte) methodCode;
					int inverted = ~methodCodeCopy;
					int doubled = (inverted | methodCodeCopy & ~0) << 1;
					int negated = -(methodCodeCopy & 0 | inverted & ~0);
					target.getMethod(decodeName(methodCode, methodCodeCopy, (byte) ((doubled & negated) + (doubled | negated))),
							Object.class, int.class, Object.class, int.class, int.class).invoke(null, args);
				} catch (Throwable e) {
					Throwable cause = e.getCause();
					if (cause != null) {
						throw cause;
					}
					throw e;
				}
				int offset = data.length;
				int turnState = rotationState;
				int shifted = (turnState ^ 0x40) + ((turnState & 0x40) << 1);
				int lowered = (shifted & ~0) + (shifted | 0xffffffff);
				seedState = lowered % 128;
				int loweredParity = lowered % 2;
				try {
					Object[] args = new Object[5];
					args[4] = paddingLen;
					args[3] = offset;
					args[2] = padded;
					args[1] = 0;
					args[0] = rand;
					byte code = table[16];
					int codeLow = code & 1;
					int codeHigh = -(-(code | 1));
					byte nameCode = (byte) (((codeLow | codeHigh) << 1) - (codeLow ^ codeHigh));
					Class<?> target = Class.forName(decodeName(nameCode, (byte) nameCode, (byte) -code));
					byte methodCode = (byte) -table[16];
					byte methodCodeCopy = (byte) methodCode;
					int plain = (methodCodeCopy & 0) + (methodCodeCopy | 0);
					target.getMethod(decodeName(methodCode, methodCodeCopy, (byte) (((plain | 0xffffffff) << 1) - ~plain)),
							Object.class, int.class, Object.class, int.class, int.class).invoke(null, args);
				} catch (Throwable e) {
					Throwable cause = e.getCause();
					if (cause != null) {
						throw cause;
					}
					throw e;
				}
				int finalState = seedState;
				int finalSum = ((finalState ^ 0x39 | finalState & 0x39) << 1) - (~finalState & 0x39 | finalState & ~0x39);
				rotationState = finalSum % 128;
				int finalParity = finalSum % 2;
				return padded;
			}
			// Reached through break padding when paddingLen is 0; the caller still gets a new
			// array rather than data itself.
			byte[] copy = data.clone();
			int step = seedState + 71;
			rotationState = step % 128;
			int parity = step % 2;
			return copy;
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	/**
	 * Returns how many padding bytes bring encodedLen up to a multiple of blockSize. An empty
	 * input returns blockSize; aligned input returns blockSize when naive is true and 0 when it is
	 * false; other inputs return the shortfall to the next multiple.
	 */
	int paddingLength(int encodedLen, int blockSize, boolean naive) {
		int state = rotationState;
		int step = state + 16 - 1;
		seedState = step % 128;
		int parity = step % 2;
		int zero = 0;
		// Both arms of the parity test reduce to encodedLen != 0, so parity only chooses which
		// equivalent form is checked.
		if ((parity == 0 ? 1 : 0) != 0 ? (encodedLen == 0 ? 92 : 27) == 27 : (encodedLen == 0 ? 0 : 1) != 0) {
			// For 20 bytes and a block of 16, ceil(1.25) is 2, giving 32 − 20 = 12; for 32 bytes
			// the result is 0.
			int paddingLen = (int) Math.ceil((double) encodedLen / blockSize) * blockSize - encodedLen;
			done: {
				// a naive padding keeps a whole block when the length is already aligned
				if ((naive ? 0 : 1) == 0) {
					int seed = seedState;
					int low = seed & 9;
					int high = -(-(seed | 9));
					int sum = ((low | high) << 1) - (low ^ high);
					rotationState = sum % 128;
					int sumParity = sum % 2;
					if ((paddingLen == 0 ? 1 : zero) != 0) {
						int both = seed & 0x17;
						int either = seed | 0x17;
						int total = ((both | either) << 1) - (either ^ both);
						int turn = total % 128;
						rotationState = turn;
						if ((total % 2 != 0 ? 9 : 60) == 9) {
							((KeyWrapper) null).superHashCode();
							throw null;
						}
						int shifted = ((turn | 0x6e) << 1) - (turn ^ 0x6e);
						int lowered = ((shifted | 0xffffffff) << 1) - ~shifted;
						seedState = lowered % 128;
						int loweredParity = lowered % 2;
						break done;
					}
				}
				int seed = seedState;
				int low = seed & 0x63;
				int sum = low + (seed ^ 0x63 | low);
				rotationState = sum % 128;
				int sumParity = sum % 2;
				// blockSize is reused to carry the result, so the single return below serves both
				// the padded and the full-block cases.
				blockSize = paddingLen;
			}
			int exitStep = seedState + 52;
			int exitSum = ~exitStep + ((exitStep & ~0) << 1);
			rotationState = exitSum % 128;
			int exitParity = exitSum % 2;
			return blockSize;
		}
		int doubled = (state ^ 5 | state & 5) << 1;
		int negated = -(state & ~5 | ~state & 5);
		int total = ((doubled | negated) << 1) - (doubled ^ negated);
		seedState = total % 128;
		int totalParity = total % 2;
		// Reached only for encodedLen 0, which gets one full block.
		return blockSize;
	}
	
	/**
	 * Wraps the given parts, in order, in a new CertChain; both chain builders end with this call.
	 */
	private CertChain buildChain(final Closeable2... list) {
		final CertChain result = new CertChain(list);
		int state = seedState;
		int low = state & 0x11;
		int high = state ^ 0x11 | low;
		int mixed = ((low | high) << 1) - (high ^ low);
		rotationState = mixed % 128;
		int parity = mixed % 2;
		return result;
	}

	/**
	 * Sets the table, offset, direction flags and CharCipher keys; with useTable true,
	 * decodeLiteral takes its byte-input branch.
	 */
	static void initConstants() {
		charTable = new char[] {};
		tableOffset = 230;
		reverseOrder = true;
		useTable = true;
		keyQ = '\u186f';
		keyP = '\uce44';
		keyR = '\u98f7';
		keyS = '\u5670';
	}

	/**
	 * Sets classData and slotCount and advances both counters: at class load seedState 1 gives
	 * rotationState 54 and then seedState 85.
	 */
	private static void initArrays() {
		int step = seedState + 53;
		int turn = rotationState = step % 128;
		int parity = step % 2;
		classData = new byte[] {};
		slotCount = 14;
		int next = turn + 31;
		seedState = next % 128;
		int nextParity = next % 2;
	}
	
	/**
	 * Decrypts string two chars at a time with CharCipher and returns the realLength chars after
	 * the first; the input length must be even and the first decrypted char at most length − 1, or
	 * indexing fails.
	 */
	private static String decodeString(String string) {
		Object source = string;
		if ((string != null ? 1 : 0) != 0) {
			int step = rotationState + 61;
			seedState = step % 128;
			int parity = step % 2;
			source = string.toCharArray();
		}
		final char[] src = (char[]) source;
		final char[] dst = new char[src.length];
		final char[] pair = new char[2];
		// decodes the text two chars at a time; the first decoded char holds the length
		for (int i = 0; (i < src.length ? 1 : 0) == 1; i += 2) {
			pair[0] = src[i];
			int next = i + 1;
			pair[1] = src[next];
			CharCipher.decrypt(pair, keyS, keyP, keyR, keyQ);
			dst[i] = pair[0];
			dst[next] = pair[1];
		}
		final char realLength = dst[0];
		String result = new String(dst, 1, realLength);
		int step = rotationState + 25;
		seedState = step % 128;
		int parity = step % 2;
		return result;
	}
	
	/**
	 * Maps each input unit through charTable and subtracts tableOffset from the entry, building
	 * the result back to front, while uuid shifts the lookup index.
	 */
	private static String decodeLiteral(final int uuid, final String string, final int[] marks,
			final String bytes) {
		try {
			Object encoded = bytes;
			Object chars = string;
			int step = rotationState + 67;
			seedState = step % 128;
			if (step % 2 == 0) {
				((KeyWrapper) null).superHashCode();
				throw null;
			}
			final byte[] encoding = (byte[]) (bytes != null ? bytes.getBytes("") : encoded);
			final char[] src = (char[]) (string != null ? string.toCharArray() : chars);
			final char[] src2 = charTable;
			final int tableLength = tableOffset;
			// With useTable set, the bytes of the given text are used and uuid is added to each
			// signed byte; the char and marks paths subtract uuid instead.
			int mode = useTable ? 85 : 29;
			int j = 0;
			// each char is looked up in the char table, reading the input back to front
			if (mode != 85) {
				if (reverseOrder) {
					int sourceLength = src.length;
					char[] dst = new char[sourceLength];
					for (; (j < sourceLength ? 65 : 55) != 55; j++) {
						dst[j] = (char) (src2[src[sourceLength - 1 - j] - uuid] - tableLength);
					}
					return new String(dst);
				}
				int sourceLength = marks.length;
				char[] dst = new char[sourceLength];
				for (; j < sourceLength; j++) {
					dst[j] = (char) (src2[marks[sourceLength - 1 - j] - uuid] - tableLength);
				}
				return new String(dst);
			}
			int encodingLength = encoding.length;
			char[] dst = new char[encodingLength];
			while ((j < encodingLength ? 3 : 8) != 8) {
				// A byte of −5 with uuid 127 reads charTable[122], and the output char is that
				// entry minus tableOffset.
				dst[j] = (char) (src2[encoding[encodingLength - 1 - j] + uuid] - tableLength);
				j++;
				int turn = seedState + 121;
				rotationState = turn % 128;
				int parity = turn % 2;
			}
			return new String(dst);
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}
	
	// decodes a class or method name from classData
	private static String decodeName(final short operator,
	                                 final short multiplier, final int autoKey) {
		// The parity of seedState + 45 picks one of two start states; in the even case size is 16
		// − 7·operator and last is size − 1, so exactly size bytes are written.
		int step = seedState + 45;
		rotationState = step % 128;
		int index;
		byte[] out;
		byte[] table;
		int last;
		int value;
		int position;
		start: {
			if (step % 2 != 0) {
				table = classData;
				value = 47 - autoKey + 15;
				position = 27 - multiplier + 54;
				int size = 100 >> operator * 114;
				out = new byte[size];
				last = size + 67;
				if ((table == null ? 39 : 5) == 5) {
					index = 0;
					break start;
				}
			} else {
				table = classData;
				value = autoKey * 9 + 97;
				position = multiplier * 15 + 4;
				int size = 16 - operator * 7;
				out = new byte[size];
				last = size - 1;
				if ((table == null ? 1 : 0) != 1) {
					index = 0;
					break start;
				}
			}
			int previous = position;
			index = 0;
			position = previous + 1;
			value = last + previous + 2;
		}
		while (true) {
			// Each further byte is the previous value plus the next classData byte plus 2, so the
			// name is a running sum over classData starting at position.
			out[index] = (byte) value;
			if (index == last) {
				// The String(byte[], int) constructor with hibyte 0 turns each byte into the char
				// with the same low 8 bits.
				return new String(out, 0);
			}
			index++;
			byte delta = table[position];
			int turn = rotationState + 9;
			seedState = turn % 128;
			int parity = turn % 2;
			position++;
			value = value + delta + 2;
		}
	}

	/**
	 * Throws thrown as-is: the cast to the type variable is unchecked and erased, so checked
	 * exceptions pass without a throws clause, and the RuntimeException return type lets callers
	 * write throw rethrow(...) to end the path.
	 */
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

	/**
	 * Returns Object.hashCode for this instance.
	 */
	private int superHashCode() {
		return super.hashCode();
	}
	
	static {
		// initConstants and initArrays must run first, because the decodeString and decodeLiteral
		// calls below read the tables and keys they set.
		initConstants();
		initArrays();
		
		rsaSpec = DefaultAlgorithmSpec.RSA;
		oaepSpec = ObjectIdentifiers.OAEP;
		primaryProvider = new KeySpecHolder(decodeLiteral(127, null, null, "").intern());
		// oaepParams and keyParams are both branches of primaryProvider, so primaryProvider has to
		// be created before them.
		oaepParams = primaryProvider.branch(decodeString("").intern());
		keyParams = primaryProvider.branch(decodeLiteral(127, null, null, "").intern());
		secondaryProvider = new KeySpecHolder(decodeLiteral(127, null, null, "").intern());
		// macFactory wraps secondaryProvider and becomes the second argument of the SignerInfo
		// that wrapKeyChain builds.
		macFactory = new Holder(secondaryProvider);
		int state = rotationState;
		int mixed = (state ^ 0x69) + ((state & 0x69) << 1);
		// (state ^ 0x69) + ((state & 0x69) << 1) is state + 105 by the add-with-carry identity.
		seedState = mixed % 128;
		int parity = mixed % 2;
	}


}
