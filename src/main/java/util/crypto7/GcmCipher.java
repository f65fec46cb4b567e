/*
 * Encrypts or decrypts a whole byte array in one call, using a block function in CBC mode driven
 * through a buffered cipher. Callers get the single instance from getInstance, then call encrypt
 * or decrypt. Both hand the key, data, IV and a direction flag to process, which validates the
 * inputs, runs the cipher and returns the output buffer. Error messages come from decodeString,
 * which reverses a character-pair table substitution. The static ints trace and rotor are read and
 * written by most methods through bit arithmetic reduced modulo 128, and their parity picks
 * between branches.
 */
package util.crypto7;

import util.crypto.buffered.BufferedCipher;
import util.crypto.buffered.CipherException;
import util.crypto.engines.BlockFunction;
import util.crypto.modes.CbcBlockMode;
import util.crypto.wrap.ByteArrayCipher;
import util.crypto.wrap.CopyingCipher;

public final class GcmCipher
{
	/**
	 * Holds the one instance, created on the first getInstance call that reaches the creation
	 * branch and reused afterwards; synchronized on getInstance keeps two threads from each
	 * creating one.
	 */
	private static GcmCipher instance = null;

	private GcmCipher()
	{		
	}
	
	/**
	 * Creates the singleton lazily under the class lock; both returns in the inner branch hand
	 * back the same instance, so the parity test on k does not change the result.
	 */
	public static synchronized GcmCipher getInstance()
	{
		int i = trace + 78;
		int j = ((i | 0xFFFFFFFF) << 1) - ~i;
		rotor = j % 128;
		if ((j % 2 == 0 ? 88 : 64) != 88)
		{
			if (instance == null)
			{
				instance = new GcmCipher();
				int t = trace;
				int k = t & 0xD;
				int m = -(-(t ^ 0xD | k));
				int n = (k ^ m) + ((m & k) << 1);
				rotor = n % 128;
				int parity = n % 2;
			}
			GcmCipher result = instance;
			int t = trace;
			int k = ((t | 0x2F) << 1) - (t ^ 0x2F);
			rotor = k % 128;
			if ((k % 2 == 0 ? 1 : 0) != 1)
			{
				return result;
			}
			return result;
		}
		try
		{
			((GcmCipher) null).superHashCode();
			throw null;
		}
		catch (Throwable e)
		{
			throw e;
		}
	}

	/**
	 * Shared branch-steering state: trace starts at 0 and rotor at 1, and every write stores a
	 * value reduced modulo 128.
	 */
	private static int trace;
	private static int rotor = 1;

	/**
	 * Returns one of two constants chosen by the parity of trace + 13: with trace at 0 the sum is
	 * 13, which is odd, so the result is 16; with trace at 1 the sum is 14, which is even, so the
	 * result is 50.
	 */
	public final int getOffset()
	{
    	int i = trace + 13;
    	rotor = i % 128;
    	if ((i % 2 == 0 ? 35 : 86) != 86)
    	{
    		return 50;
    	}
    	return 16;
	}

	/**
	 * Always passes true as the direction flag; the trace and rotor arithmetic around the call
	 * does not touch the returned bytes.
	 */
	public final byte[] encrypt(byte[] key, byte[] data, byte[] iv)
		throws CryptoException
	{
    	int i = trace + 11;
    	rotor = i % 128;
    	int parity1 = i % 2;
    	byte[] result = process(key, data, iv, true);
    	int j = rotor + 65 - 1;
    	int k = ((j | 0xFFFFFFFF) << 1) - ~j;
    	trace = k % 128;
    	int parity2 = k % 2;
    	return result;
	}

	/**
	 * Picks the direction flag passed to process from the parity of rotor + 27: an odd sum passes
	 * true, an even one passes false.
	 */
	public final byte[] decrypt(byte[] key, byte[] data, byte[] iv)
		throws CryptoException
	{
		int i = rotor + 28 - 1;
		trace = i % 128;
		if ((i % 2 != 0 ? 1 : 0) != 0)
		{
			return process(key, data, iv, true);
		}
		return process(key, data, iv, false);
	}

	// Runs the buffered block cipher over the data with the given key and IV
	private static byte[] process(byte[] key, byte[] data, byte[] iv, boolean forEncryption) 
		throws CryptoException 
	{
		int r = rotor;
		int i = r & ~0x4D | ~r & 0x4D;
		int j = -(-((r & 0x4D) << 1));
		int k = (i ^ j) + ((i & j) << 1);
		trace = k % 128;
		int parity1 = k % 2;
		int zero = 0;
		// Inputs are checked in order: key non-null, key non-empty, data non-null, data non-empty;
		// failing any of these drops through to the IllegalArgumentException at the end of the
		// method.
		if ((key != null ? 0 : 1) != 1) 
		{
			int m = ((r | 0x45) << 1) - (r ^ 0x45);
			int t = m % 128;
			trace = t;
			if ((m % 2 != 0 ? 1 : 0) == 1)
			{
				int length = key.length;
				((GcmCipher) null).superHashCode();
				throw null;
			}
			if ((key.length != 0 ? 30 : 99) == 30 && (data != null ? 68 : 40) == 68)
			{
				int n = t & 0x3F;
				int p = t ^ 0x3F | n;
				int q = (n & p) + (p | n);
				int s = q % 128;
				rotor = s;
				if ((q % 2 == 0 ? 83 : 44) != 44)
				{
					int length = data.length;
					((GcmCipher) null).superHashCode();
					throw null;
				}
				if (data.length != 0)
				{
					// A 16-byte key skips the further length checks and a 24-byte key passes the
					// next test; any other length reaches a parity-dependent comparison that
					// throws IllegalArgumentException for the lengths it rejects.
					if ((key.length != 16 ? 85 : 10) != 10)
					{
						int u = s & 0x59;
						int v = ((s ^ 0x59 | u) << 1) - ~-((s | 0x59) & ~u) - 1;
						int w = v % 128;
						trace = w;
						int parity2 = v % 2;
						if ((key.length == 24 ? 1 : zero) != 1)
						{
							int x = w & 0x51;
							int y = x - ~(w ^ 0x51 | x) - 1;
							rotor = y % 128;
							if ((y % 2 == 0 ? 17 : 75) != 17 ? key.length != 32 : key.length != 101)
							{
								throw new IllegalArgumentException(decodeString((byte) 64, "", 23).intern());
							}
						}
					}
					// The IV must be present and exactly 16 bytes, one block for the CBC chaining.
					if (iv == null)
						throw new IllegalArgumentException(decodeString((byte) 3, "", 10).intern());
					
					if (iv.length != 16)
						throw new IllegalArgumentException(decodeString((byte) 102, "", 22).intern());
					
					byte[] output;
					try
					{
						// Builds the chain: the block function wrapped in CBC mode and buffered so
						// the whole input can be fed at once; the key and IV travel together as
						// one parameter object into init.
						BufferedCipher cipher = new BufferedCipher(new CbcBlockMode(new BlockFunction()));
						CopyingCipher parameters = new CopyingCipher(new ByteArrayCipher(key), iv);
						cipher.init(forEncryption, parameters);
						// Output is sized by getOutputSize for the full input length; processBytes
						// writes from offset 0, and doFinal starts at the count it returned, so
						// the final bytes land right after those already written.
						output = new byte[cipher.getOutputSize(data.length)];
						int processed = cipher.processBytes(data, 0, data.length, output, 0);
						cipher.doFinal(output, processed);
					}
					catch (CipherException e)
					{
						// Cipher failures surface as CryptoException, with the original
						// CipherException as the cause.
						throw new CryptoException(decodeString((byte) 72, "", 19).intern(), e);
					}
					int r2 = rotor;
					int a1 = (r2 & 0x38) + (r2 | 0x38);
					int a2 = (a1 & ~0) + (a1 | 0xFFFFFFFF);
					trace = a2 % 128;
					int parity3 = a2 % 2;
					int b1 = (r2 & 0x30) + (r2 | 0x30) - 1;
					trace = b1 % 128;
					int parity4 = b1 % 2;
					int c1 = r2 & 0x77;
					int c2 = c1 + (r2 ^ 0x77 | c1);
					trace = c2 % 128;
					int parity5 = c2 % 2;
					return output;
				}
			}
		}
		// Reached for a null or empty key or for null or empty data.
		throw new IllegalArgumentException(decodeString((byte) 23, "", 40).intern());
	}
	
	// Decodes an obfuscated string literal
	private static String decodeString(byte shift, String encoded, int length)
	{
	      // Reverses a digraph substitution over the table alphabet, read as a grid radix cells
	      // wide, so a char c sits at row c / radix and column c % radix; the result always holds
	      // exactly length chars.
	      char[] source = encoded.toCharArray();
	      char[] table = alphabet;
	      char size = radix;
	      char[] result = new char[length];
	      // An odd length leaves one unpaired char: the last one is recovered by subtracting
	      // shift, and length drops by one so the pair loop sees an even count.
	      if (length % 2 != 0)
	      {
			int i = trace + 81;
			rotor = i % 128;
			int parity = i % 2;
			length--;
			result[length] = (char) (source[length] - shift);
	      }

	      if (length > 1)
	      {
	         for (int pos = 0; (pos >= length ? 1 : 0) == 0; pos += 2)
	         {
				int i = rotor + 59;
				int state = i % 128;
				trace = state;
				char first;
				char second;
				if (i % 2 != 0)
				{
					first = source[pos];
					second = source[pos >>> 1];
					if ((first != second ? 0 : 1) != 0)
					{
						result[pos] = (char) (first - shift);
						result[pos + 1] = (char) (second - shift);
						continue;
					}
				}
				else
				{
					first = source[pos];
					second = source[pos + 1];
					// Two equal chars in a pair are never looked up in the grid; each is just
					// shifted down by shift.
					if (first == second)
					{
						result[pos] = (char) (first - shift);
						result[pos + 1] = (char) (second - shift);
						continue;
					}
				}
				// Example with radix 5: char 7 is at row 1, column 2, and char 13 is at row 2,
				// column 3.
				int firstRow = first / size;
				int firstColumn = first % size;
				int secondRow = second / size;
				int secondColumn = second % size;
				// Same column: each char is replaced by the one a row above, wrapping, so with
				// radix 5 row 0 becomes (0 + 4) % 5 = 4.
				if ((firstColumn != secondColumn ? 0 : 1) != 0)
				{
					state += 89;
					rotor = state % 128;
					int parity = state % 2;
					int firstShifted = (firstRow + size - 1) % size;
					int secondShifted = (secondRow + size - 1) % size;
					result[pos] = table[firstShifted * size + firstColumn];
					result[pos + 1] = table[secondShifted * size + secondColumn];
				}
				else if (firstRow == secondRow)
				{
					// Same row: each char moves one column left, wrapping from column 0 to column
					// radix - 1.
					int firstShifted = (firstColumn + size - 1) % size;
					int secondShifted = (secondColumn + size - 1) % size;
					result[pos] = table[firstRow * size + firstShifted];
					result[pos + 1] = table[secondRow * size + secondShifted];
				}
				else
				{
					// Otherwise the two chars are opposite corners of a rectangle and each takes
					// the other's column; for 7 (row 1, column 2) and 13 (row 2, column 3) at
					// radix 5 the results are table[8] and table[12].
					result[pos] = table[firstRow * size + secondColumn];
					result[pos + 1] = table[secondRow * size + firstColumn];
				}
	         }
	      }
	      String returnValue = new String(result);
	      int i = trace + 83;
	      rotor = i % 128;
	      int parity = i % 2;
	      return returnValue;
	}
	private static char[] alphabet = {};
	/**
	 * Side length of the grid that decodeString indexes as row * radix + column.
	 */
	private static char radix = '\005';

	private int superHashCode()
	{
		return super.hashCode();
	}
}
