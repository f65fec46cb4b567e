/*
 * Base for read-only iterators whose remove always throws UnsupportedOperationException.
 */
package util.tapandpay.internal;

import java.util.Iterator;

public abstract class TokenIterator<E> implements Iterator<E> {
    protected TokenIterator() {
    }

    @Override
    @Deprecated
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
