/*
 * Supplies a fixed key to code that takes an ErrorResponder, keeping the ErrorListener it was
 * built with; getKey returns the stored array itself, so changes a caller makes to it are seen by
 * later callers.
 */
package util.crypto7;

import util.net.ErrorListener;
import util.net.ErrorResponder;

final class KeyProvider implements ErrorResponder 
{

    private ErrorListener errorListener;

    private byte[] key;

    KeyProvider(ErrorListener errorListener, byte[] key) 
	{
		this.errorListener = errorListener;
		this.key = key;
    }

    private static int trace;
    private static int flag = 1;
    
    @Override
    public final byte[] getKey()
    {
    	int i = flag;
    	int j = i & 0x13;
    	int k = ((i ^ 0x13 | j) << 1) - ~-((i | 0x13) & ~j) - 1;
    	int m = k % 128;
    	trace = m;
    	int parity1 = k % 2;
    	byte[] arr = key;
    	int n = m & 0x5F;
    	int p = n + (m ^ 0x5F | n);
    	flag = p % 128;
    	int parity2 = p % 2;
		return arr;
    }
}
