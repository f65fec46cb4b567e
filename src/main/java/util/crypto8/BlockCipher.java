/*
 * Enciphers one 64-bit block held as four 16-bit chars, using an 18-entry subkey array and the
 * four shared substitution boxes in SubstitutionTables.current. It runs sixteen rounds, writes the
 * result back into the caller's block and also returns it as two ints.
 */
package util.crypto8;

public final class BlockCipher {
	public static int[] process(char[] block, int[] expandedKey, boolean reverse) {
		// Each char widens to an int, so the two halves never overlap: {0x0001, 0x0002} packs to
		// 0x00010002.
		int cipher0 = (block[0] << 16) + block[1];
		int cipher1 = (block[2] << 16) + block[3];
		// Reversed in place so that round i uses the caller's entry length-1-i. Indexes 0 to 17
		// are read, so the key needs at least 18 entries. A throw before the second reversal
		// leaves the caller's array reversed.
		reverseKey(expandedKey);
		
		// Sixteen rounds; the two halves swap after each one
		for(int i = 0; i < 16; i++) {
			int temp = cipher0 ^ expandedKey[i];
			SubstitutionTables tables = SubstitutionTables.current;
			// Java precedence makes this cipher1 ^ (((S0 + S1) ^ S2) + S3). Each byte of temp,
			// taken from the high byte down, selects one of 256 box entries.
			cipher0 = cipher1 ^ 
					(
						tables.boxes[0][temp >>> 24] +
						tables.boxes[1][(temp >>> 16) & 0xff] ^
						tables.boxes[2][(temp >>> 8) & 0xff]
					) + tables.boxes[3][temp & 0xff];
			
			cipher1 = temp;
		}
		
		int[] block2 = new int[2];
		block2[0] = cipher1 ^ expandedKey[17];
		block2[1] = cipher0 ^ expandedKey[16];
		
		// The output overwrites the input block, high half first.
		block[0] = (char) (block2[0] >>> 16);
		block[1] = (char) block2[0];
		block[2] = (char) (block2[1] >>> 16);
		block[3] = (char) block2[1];
		
		// Restore the caller's key order
		reverseKey(expandedKey);
		
		return block2;
	}
	
	private static void reverseKey(int[] expandedKey) {
		int temp = 0;
		
		for(int i = 0; i < expandedKey.length / 2; i++) {
			temp = expandedKey[i];
			expandedKey[i] = expandedKey[expandedKey.length - i - 1];
			expandedKey[expandedKey.length - i - 1] = temp;
		}
	}
}
