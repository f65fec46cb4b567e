package util.crypto7;

public final class ByteMixer {

    /**
     * Combines {@code key[scaler % 4]} and {@code key[(scaler + 3) % 4]} with {@code data[(scaler + 2) % 4]}
     * using the multiplier 32718 and the modulus 65535: the quotient goes to {@code data[(scaler + 3) % 4]},
     * the remainder to {@code key[(scaler + 3) % 4]}.
     */
	public static void mix(final char[] key, final char[] data, final int scaler) {
		final int m = scaler;
		final char[] tmpData = data;
		final char[] tmpKey = key;

		final int key2 = 32718;
		final char realKey0o = (char) ((key2 * tmpKey[m % 4] + tmpData[(m + 2) % 4]) % 65535);
		tmpData[(m + 3) % 4] = (char) ((key2 * tmpKey[(m + 3) % 4] + tmpData[(m + 2) % 4]) / 65535);
		tmpKey[(m + 3) % 4] = realKey0o;
	}

}
