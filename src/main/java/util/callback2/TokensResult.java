/*
 * Wraps a Token array as a TPCResult, returning the same array reference from getResult and
 * getTokens. Each call also steps two static counters, index and counter, modulo 128, shared by
 * every instance.
 */
package util.callback2;

import com.galtador.tpcsdk.model.TPCResult;
import com.galtador.tpcsdk.model.Token;

/**
 * Result wrapper holding a list of tokens
 */

final class TokensResult implements TPCResult<Token[]> {
	/**
	 * Returned without copying, so callers share this array with the holder.
	 */
	final Token[] tokens;
	final  TokenCallback owner;

	TokensResult(TokenCallback owner, Token[] tokens) {
		this.owner = owner;
		this.tokens = tokens;
	}

	@Override
    public final Token[] getResult() {
        // sum is seq + 11 and next is current + 13, each reduced modulo 128.
        int seq = index;
        int xored = seq & ~0xb | ~seq & 0xb;
        int carry = (seq & 0xb) << 1;
        int sum = (xored ^ carry) + ((carry & xored) << 1);
        counter = sum % 128;
        int parity = sum % 2;
        Token[] tokenArr = getTokens();
        int current = counter;
        int low = current & 0xd;
        int high = current ^ 0xd | low;
        int next = (low ^ high) + ((high & low) << 1);
        index = next % 128;
        if (next % 2 != 0) {
            ((TokensResult) null).baseHashCode();
            throw null;
        }
        return tokenArr;
    }

	public final Token[] getTokens() {
		// index becomes counter + 9, then counter becomes index + 7, both modulo 128.
		int seq = counter;
		int sum = ((seq & 9) + (seq | 9)) + 0;
		int current = index = sum % 128;
		int parity = sum % 2;

		Token[] tokenArr = tokens;
		int next = current + 8 - 1;
		counter = next % 128;
		int nextParity = next % 2;
		return tokenArr;
	}

	private int baseHashCode() {
		return super.hashCode();
	}

	private static int index;
	private static int counter = 1;
}
