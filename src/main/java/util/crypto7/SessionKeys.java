/*
 * Holds one session's key material: a fixed version of 1, a sequence counter that becomes a 4-byte
 * big-endian prefix, a 4-byte random app key, and two 16-byte keys stored only as XOR pairs of
 * value and mask. initKeys fills the two keys from RandomGuard's source. advanceNonce steps the
 * sequence, refreshes the prefix and, when the sequence value is zero, the app key. The getters
 * hand the values out, unmasking the two keys by XOR, and destroy wipes the masked keys and their
 * masks. The static ints stateIndex and counter are rewritten by most methods modulo 128, and
 * their parity picks branches.
 */
package util.crypto7;

import util.crypto6.ByteUtils;

import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicLong;
import util.net.ErrorListener;
import util.net.RandomSource;

final class SessionKeys implements ErrorListener 
{

    private final int version;
    /**
     * Starts at 0; advanceNonce takes the current value and increments it atomically, so
     * concurrent callers each get a distinct value until a wrap resets it.
     */
    private final AtomicLong sequence;
	private byte[] prefix;
	private byte[] appKey;
	// keys are held XOR-masked; the getters unmask them
	private byte[] ratingKeyMasked;
	/**
	 * ratingKeyMask pairs with ratingKeyMasked, and subkey is the mask paired with finalKeyMasked;
	 * XOR of each pair gives the key back.
	 */
	private byte[] ratingKeyMask;
	private byte[] finalKeyMasked;
	private byte[] subkey;

	/**
	 * Allocates every buffer at its final size before initKeys and advanceNonce fill them.
	 */
	SessionKeys() 
	{
		this.version = 1;
		this.sequence = new AtomicLong(0L);
		this.prefix = new byte[4];
		this.appKey = new byte[4];
		this.ratingKeyMasked = new byte[16];
		this.ratingKeyMask = new byte[16];
		this.finalKeyMasked = new byte[16];
		this.subkey = new byte[16];
    }

    private static int stateIndex = 1;
    private static int counter;
    
    @Override
    public final void destroy()
	{
    	int c = counter;
    	int i = c & 0x6F;
    	int j = i + (c ^ 0x6F | i);
    	stateIndex = j % 128;
    	if ((j % 2 == 0 ? 11 : 72) == 72)
    	{
        	ByteUtils.wipe(this.ratingKeyMasked);
		    ByteUtils.wipe(this.ratingKeyMask);
		    ByteUtils.wipe(this.finalKeyMasked);
		    ByteUtils.wipe(this.subkey);
            return;
    	}
    	ByteUtils.wipe(this.ratingKeyMasked);
    	ByteUtils.wipe(this.ratingKeyMask);
    	ByteUtils.wipe(this.finalKeyMasked);
        ByteUtils.wipe(this.subkey);
	    ((SessionKeys) null).superHashCode();
	    throw null;
    }

    final byte[] getFinalKey()
    {
    	int c = counter;
    	int i = c & 0x2D;
    	int j = -(-(c | 0x2D));
    	int k = ((i | j) << 1) - (j ^ i);
    	stateIndex = k % 128;
    	int parity1 = k % 2;
    	// finalKeyMasked was built as finalKey XOR finalMask, and subkey holds finalMask, so XOR
    	// here yields finalKey: a key byte 0x5A with mask 0x0F is stored as 0x55, and 0x55 ^ 0x0F
    	// = 0x5A.
    	byte[] arr = XorUtil.xor(this.finalKeyMasked, this.subkey);
    	int s = stateIndex;
    	int m = ((s | 0x33) << 1) - (s ^ 0x33);
    	counter = m % 128;
    	int parity2 = m % 2;
    	return arr;
    }

    final byte[] getRatingKey() 
    {
    	int c = counter;
    	int i = (c ^ 0x18) + ((c & 0x18) << 1);
    	int j = ((i | 0xFFFFFFFF) << 1) - ~i;
    	stateIndex = j % 128;
    	int parity1 = j % 2;
    	// Same unmasking for the rating key, pairing ratingKeyMasked with ratingKeyMask.
    	byte[] arr = XorUtil.xor(this.ratingKeyMasked, this.ratingKeyMask);
    	int k = stateIndex + 54 - 1;
    	counter = k % 128;
    	int parity2 = k % 2;
    	return arr;
    }

    final void advanceNonce()
    {
    	int c = counter;
    	int i = ((c ^ 0x1B | c & 0x1B) << 1) - (~c & 0x1B | c & ~0x1B);
    	stateIndex = i % 128;
    	if ((i % 2 == 0 ? 78 : 76) == 78)
    	{
        	this.sequence.getAndIncrement();
        	((SessionKeys) null).superHashCode();
        	throw null;
    	}
    	long current = this.sequence.getAndIncrement();
    	int zero = 0;
    	// 4294967295 is the largest unsigned 32-bit value; when getAndIncrement returns it, the
    	// sequence is reset and this call uses 0 instead, so prefix values run from 0 to
    	// 4294967294 before repeating.
    	if ((current > 4294967294L ? 1 : 0) == 1)
    	{
        	int s = stateIndex;
        	int j = s & ~0x7B | ~s & 0x7B;
        	int k = (s & 0x7B) << 1;
        	int m = (j & k) + (k | j);
        	counter = m % 128;
        	if ((m % 2 != 0 ? 72 : 17) != 17)
        	{
        		this.sequence.set(0L);
        	}
        	else
        	{
        		this.sequence.set(1L);
        	}
        	current = 0L;
        }
    	
    	// A current value of 0, on the first call or after a wrap, draws a fresh app key, so each
    	// prefix cycle gets its own app key.
    	if ((current == 0L ? 1 : 0) == 1)
    	{
        	int c2 = counter;
        	int j = c2 & ~0x11 | ~c2 & 0x11;
        	int k = (c2 & 0x11) << 1;
        	int m = (j ^ k) + ((k & j) << 1);
        	stateIndex = m % 128;
        	if ((m % 2 == 0 ? 1 : 0) != 0)
        	{
            	RandomGuard.getSource().nextBytes(this.appKey);
            	((SessionKeys) null).superHashCode();
            	throw null;
        	}
        	RandomGuard.getSource().nextBytes(this.appKey);
    	}
    	// The prefix is current written as a big-endian int, ByteBuffer's default order, and the
    	// cast keeps the low 32 bits: 258 gives bytes 00 00 01 02, and 4294967294 gives FF FF FF
    	// FE. A new array replaces the field, so prefixes handed out earlier keep their bytes.
    	this.prefix = ByteBuffer.allocate(4).putInt((int) current).array();
    	int s = stateIndex;
    	int j = s & 0x4D;
    	int k = j - ~(s ^ 0x4D | j) - 1;
    	counter = k % 128;
    	if ((k % 2 == 0 ? 1 : zero) != 1)
    	{
        	((SessionKeys) null).superHashCode();
        	throw null;
    	}
    }

    final void initKeys()
    {
    	int s = stateIndex;
    	int i = (s ^ 0x63) - ~((s & 0x63) << 1) - 1;
    	counter = i % 128;
    	int parity1 = i % 2;
    	
    	// Draws four 16-byte values in turn: two keys and a mask for each.
    	RandomSource source = RandomGuard.getSource();
    	byte[] ratingKey = new byte[16];
    	byte[] ratingMask = new byte[16];
    	byte[] finalKey = new byte[16];
    	byte[] finalMask = new byte[16];
    	source.nextBytes(ratingKey);
    	source.nextBytes(ratingMask);
    	source.nextBytes(finalKey);
    	source.nextBytes(finalMask);
    	
    	int c = counter;
    	int j = (c & 0x68) + (c | 0x68);
    	int k = ~j + ((j & ~0) << 1);
    	int m = k % 128;
    	stateIndex = m;
    	if ((k % 2 != 0 ? 1 : 0) != 1)
    	{
        	((SessionKeys) null).superHashCode();
        	throw null;
    	}
    	int n = m + 68;
    	int p = ~n + ((n & ~0) << 1);
    	counter = p % 128;
    	int parity2 = p % 2;
    	
    	int q = m + 18 - 1;
    	counter = q % 128;
    	int parity3 = q % 2;
    	
    	int r = ((m | 0x55) << 1) - (m ^ 0x55);
    	counter = r % 128;
    	int parity4 = r % 2;
    	
    	// Masks are cloned before being stored because the local arrays are wiped below; without
    	// the clones the stored masks would be zeroed.
    	this.ratingKeyMask = ratingMask.clone();
    	this.ratingKeyMasked = XorUtil.xor(ratingKey, ratingMask);
    	this.subkey = finalMask.clone();
    	this.finalKeyMasked = XorUtil.xor(finalKey, finalMask);
    	int c2 = counter;
    	int t = c2 & 0x5F;
    	int u = c2 ^ 0x5F | t;
    	int v = (t & u) + (u | t);
    	stateIndex = v % 128;
    	int parity5 = v % 2;
    	
    	// Clears the local keys and masks once the masked forms are stored.
    	ByteUtils.wipe(ratingKey);
    	ByteUtils.wipe(ratingMask);
    	ByteUtils.wipe(finalKey);
    	ByteUtils.wipe(finalMask);
    	int c3 = counter;
    	int w = c3 | 0xD;
    	int x = w << 1;
    	int y = -(~(c3 & 0xD) & w);
    	int z = (x & y) + (y | x);
    	stateIndex = z % 128;
    	
    	if ((z % 2 != 0 ? 56 : 14) == 14)
    	{
    		((SessionKeys) null).superHashCode();
    		throw null;
    	}
	}

	/**
	 * Returns the constant set in the constructor, 1.
	 */
	final int getVersion() 
	{
    	int i = stateIndex + 5 - 1;
    	int j = ~i + ((i & ~0) << 1);
    	int k = j % 128;
    	counter = k;
    	int parity1 = j % 2;
    	int result = this.version;
    	int m = ((k | 0x1D) << 1) - (k ^ 0x1D);
    	stateIndex = m % 128;
    	int parity2 = m % 2;
    	
    	return result;
    }

    /**
     * Returns the live appKey array, which advanceNonce refills in place whenever the sequence
     * value is zero.
     */
    final byte[] getAppKey()
    {
    	int s = stateIndex;
    	int i = ((s | 0x10) << 1) - (s ^ 0x10) - 1;
    	counter = i % 128;
    	if (i % 2 != 0)
    	{
    		
    	}
    	byte[] arr = this.appKey;
    	int j = (s ^ 0x65 | s & 0x65) << 1;
    	int k = -(~s & 0x65 | s & ~0x65);
    	int m = ((j | k) << 1) - (k ^ j);
    	counter = m % 128;
    	int parity = m % 2;
    	return arr;
    }

    /**
     * Returns the current prefix array; each advanceNonce call replaces the field with a new
     * array.
     */
    final byte[] getPrefix()
    {
    	int s = stateIndex;
    	int i = (s ^ 0x7E) + ((s & 0x7E) << 1) + 0 - 1;
    	counter = i % 128;
    	int parity1 = i % 2;
    	byte[] arr = this.prefix;
    	int j = s & ~0x43 | ~s & 0x43;
    	int k = (s & 0x43) << 1;
    	int m = ((j | k) << 1) - (k ^ j);
    	counter = m % 128;
    	int parity2 = m % 2;
    	return arr;
    }
    
    /**
     * Always 4, the byte size of the int the prefix is built from.
     */
    final int getPrefixLength()
    {
    	int s = stateIndex;
    	int i = (s ^ 0x1E) + ((s & 0x1E) << 1) - 1;
    	int j = i % 128;
    	counter = j;
    	int parity1 = i % 2;
    	int k = ((j ^ 0x55 | j & 0x55) << 1) - ~-(~j & 0x55 | j & ~0x55) - 1;
    	stateIndex = k % 128;
    	int parity2 = k % 2;
    	
    	return 4;
    }

    private int superHashCode()
    {
    	return super.hashCode();
    }
}
