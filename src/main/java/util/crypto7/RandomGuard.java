/*
 * Keeps one process-wide random source and checks it before use. setSource picks the source,
 * getSource falls back to the StrongRandom built in the static initializer, and runSelfCheck
 * throws when all five drawn bytes are equal or two further draws both reproduce them. Public
 * methods are synchronized on the class, so changes and checks do not interleave. Error texts come
 * from decodeText, driven by the static state that initTables sets.
 */
package util.crypto7;

import java.security.SecureRandom;
import util.net.ProcessingException;
import util.net.RandomSource;

public final class RandomGuard {
	
	/**
	 * Caller-chosen source; null makes getSource return defaultSource.
	 */
	private static RandomSource source;
	private static RandomSource defaultSource = null;
	    
	private static char[] table;
	private static int checkCounter;
	private static boolean enabled;

	private static boolean badData = false;

	public static synchronized void setSource(RandomSource value) throws ProcessingException {
		
		if (value == null) {
			source = null;
			return;
		}
		
		/* Only sources based on SecureRandom are accepted */
		if (!(value instanceof SecureRandom)) {
			throw new ProcessingException(decodeText(null, null, 0x7f, "").intern());
		}
		
		source = value;
	}
	
	public static synchronized RandomSource getSource() {

		RandomSource current = source;

		if (current == null) {

			/* Default randomizer variable points to Java secure random number generator */
			current = defaultSource;
		}

		/* Return randomizer */
		return current;
	}

	/**
	 * Both arrays must be non-null; the comparison stops at the first differing byte.
	 */
	private static boolean arraysEqual(byte[] a1, byte[] a2) {
		
		/* Unequal length */
		if (a1.length != a2.length) {
			return false;
		}
		
		for (int i = 0; i < a1.length; i++) {
			
			/* Compare bytes */
			if (a1[i] != a2[i]) {
				return false;
			}
		}
		
		return true;
	}
	
	/**
	 * True when every byte equals the first, e.g. {7,7,7,7,7}; an empty array gives true without
	 * reading index zero.
	 */
	private static boolean allBytesMatch(byte[] a1) {
		
		/* Compare bytes with each other */
		int operandLength = a1.length;
		for (int n1 = 0; n1 < operandLength; ++n1) {
			
			if (a1[n1] != a1[0]) {
				return false;
			}
		}
		
		return true;
	}
	
	/* Returns true only if the source produced the given sample again in both draws */
	private static boolean verifyRandomBytes(byte[] a1) {
		
		// Same length as the sample from runSelfCheck; with any other length arraysEqual fails at
		// once.
		final byte[] buf = new byte[5];

		/* Randomizer */
		RandomSource random = getSource();
		
		/* Double check */
		for (int i = 0; i < 2; i++) {
			
			/* Generate random bytes */
			random.nextBytes(buf);
			
			/* Compare random bytes again */
			if (!arraysEqual(buf, a1)) {
				return false;
			}
		}
		
		return true;
	}
	
	public static synchronized void runSelfCheck() throws ProcessingException {
		
		byte[] randomBytes = new byte[5];
		
		/* Generate */
		getSource().nextBytes(randomBytes);
		
		/* Compare and verify */
		if (!allBytesMatch(randomBytes) && !verifyRandomBytes(randomBytes)) {
			return;
		}
		
		// Reached only when the sample was uniform or repeated in both redraws.
		throw new ProcessingException(decodeText(null, null, 0x7f, "").intern());
	}
	
    /**
     * Sets the table, offset and mode flags that decodeText reads; badData being true sends it
     * down its first branch.
     */
    static void initTables() {

    	table = new char[] {
    	    
    	};

    	checkCounter = 0x05;

        enabled = true;
        badData = true;
    }
	
    static {
    	initTables();
    	// The static initializer runs before any static method, so getSource never sees an unset
    	// default.
    	defaultSource = new StrongRandom();
    }
    
    
    /**
     * Each output char reads the input from the end, shifts it by mask to index the static table,
     * then subtracts checkCounter. The input is the coded bytes when badData is set, else the
     * chars of s when enabled, else the int array passed as table.
     */
    private static String decodeText(String s, int[] table, int mask, String coded) {
    	
    	try {
	        byte[] m = coded == null ? null : coded.getBytes("");
	        char[] c = s == null ? null : s.toCharArray();
	
	    	char[] t = RandomGuard.table;
	    	int k = checkCounter;
	    	
	    	if (badData) {
	    		
	    		final int l = m.length;
	    		char[] o = new char[l];
	    		
	    		for (int i = 0; i < l; i++)
	    			o[i] = (char) (t[m[l - 1 - i] + mask] - k);
	    		
	    		return new String(o);
	    	}
	    	
	    	if (enabled) {
	    		
	    		final int l = c.length;
	    		
	    		char[] o = new char[l];
	    		
	    		for (int i = 0; i < l; i++)
	    			o[i] = (char) (t[c[l - 1 - i] - mask] - k);
	    		
	    		String str = new String(o);
	    		
	    		return str;
	    	}
	    	
	    	final int l = table.length;
	    	char[] o = new char[l];
	    	
	    	for (int i = 0; i < l; i++)
	    		o[i] = (char) (t[table[l - 1 - i] - mask] - k);
	    	
			String str = new String(o);
			
			return str;
    	} catch (Throwable t) {
    		throw sneakyThrow(t);
    	}
    }
    
    /**
     * The unchecked cast lets any Throwable leave undeclared; the RuntimeException return type
     * only lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
    	throw (T) t;
    }

}
