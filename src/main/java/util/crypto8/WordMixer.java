package util.crypto8;

public final class WordMixer {
	/**
	 * Mixes one word of each array: the word at {@code (numLoops + 3) % 4} of {@code Min}
	 * receives the remainder and the same word of {@code MOD} the quotient, modulo 65535.
	 */
	public static void mix(char[] Min, char[] MOD, int numLoops) {
		int product = Min[numLoops % 4] * 32718;
		char carry = MOD[(numLoops + 2) % 4];
		char mixed = (char) ((product + carry) % 65535);
		int target = (numLoops + 3) % 4;
		MOD[target] = (char) ((Min[target] * 32718 + carry) / 65535);
		Min[target] = mixed;
	}
}
