package util.crypto.keys;

public final class KeyAccess {
	// Counters that only drive the parity arithmetic below.
	private static int KIRGHIZ = 1;
	private static int LIBERIAN;

	public static CardData getInstance() {
		int step = KIRGHIZ + 15;
		LIBERIAN = step % 128;
		int parity = step % 2;
		CardData instance = InstanceHolder.INSTANCE;
		int seed = LIBERIAN;
		int tail = ((seed | 87) << 1) - (seed ^ 87);
		KIRGHIZ = tail % 128;
		int tailParity = tail % 2;
		return instance;
	}

	/**
	 * Holds the shared instance, created when the holder is first used.
	 */
	static final class InstanceHolder {
		private static int JORDANIAN;
		public static final CardData INSTANCE;
		private static int INDIAN;

		static {
			INDIAN = 1;
			INSTANCE = new CardDataImpl();
			int step = JORDANIAN + 99;
			INDIAN = step % 128;
			int parity = step % 2;
		}
	}
}
