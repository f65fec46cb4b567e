/*
 * Runs a list of CardData handlers on a ByteBlock in list order. The first non-null match wins,
 * and the list is held by reference, not copied.
 */
package util.codec;

import java.util.Iterator;
import java.util.List;

public final class HandlerChain {
	private final List<CardData> handlers;

	protected HandlerChain(List<CardData> chain) {
		this.handlers = chain;
	}

	// Returns the first non-null result of the handlers, or null
	public final CardData resolve(ByteBlock blobData) {
		Iterator<CardData> iterator = this.handlers.iterator();
		while (iterator.hasNext()) {
			CardData transitionResult = iterator.next().match(blobData);
			if (transitionResult != null) {
				return transitionResult;
			}
		}
		// An empty list gives null.
		return null;
	}
}
