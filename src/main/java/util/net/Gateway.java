/*
 * Static, class-locked wrappers around three SessionKeyExchange calls: creating an exchange,
 * parsing a response and making a new entropy source. Around each call, the method recomputes
 * counter or lastState from the other.
 */
package util.net;

import util.crypto7.SessionKeyExchange;

import java.security.PublicKey;

/** 
 * Synchronized entry points for the session key exchange.
 */
public final class Gateway {
	
	private static int lastState;
	private static int counter = 1;
	
	public static synchronized ErrorResponder exchange(ErrorListener entropySource, PublicKey publicKey, String jagKey,
	    byte[] input) throws ProcessingException {
		int current = counter;
		int common = current & 0x33;
		// Equals counter + 0x33, because (a | b) & ~(a & b) is a ^ b and a + b = (a ^ b) + 2(a &
		// b). With counter 1 that gives lastState 52.
		int next = ((current | 0x33) & ~common) + (common << 1);
		lastState = next % 128;
	    
	    ErrorResponder responder = SessionKeyExchange.createExchange(entropySource, publicKey, jagKey, input);

	    current = counter;
	    int difference = current ^ 0x59;
	    int doubled = (current & 0x59 | difference) << 1;
	    int negated = -difference;
	    // Reduces to counter + 0x59, so counter 1 gives lastState 90.
	    next = (doubled ^ negated) + ((doubled & negated) << 1);
	    lastState = next % 128;
	    
	    return responder;

	}
	
	public static synchronized ResponseSource response(byte[] bytes, ErrorListener entropySource)
			throws ProcessingException {
		int next = counter + 32 - 1;
		lastState = next % 128;

		ResponseSource responseSource = SessionKeyExchange.parseResponse(bytes, entropySource);

		int current = counter;
		int doubled = ((current | 0x56) << 1) - (current ^ 0x56);
		// The first step gives counter + 0x56, and ~x + 2x is x - 1, so the result is counter +
		// 85.
		next = ~doubled + ((doubled & ~0) << 1);
		lastState = next % 128;
		
		return responseSource;
	}

	public static synchronized ErrorListener errorListener() throws ProcessingException {
		int current = lastState;
		int next = (current & 0x48) + (current | 0x48);
		// (x | 0xffffffff) is -1, so this step yields next - 1, making counter equal to (lastState
		// + 71) % 128.
		next = ((next | 0xffffffff) << 1) - ~next;
		counter = next % 128;

		ErrorListener entropySource = SessionKeyExchange.newEntropySource();
		
		current = counter;
		// Equals counter + 0x41.
		next = (current & 0x41) + (current | 0x41);
		lastState = next % 128;
		
		return entropySource;	
	}
}
