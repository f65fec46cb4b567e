/*
 * Base for read-only list iterators: add and set always throw UnsupportedOperationException, as
 * does the inherited remove.
 */
package util.tapandpay.internal;

import java.util.ListIterator;

public abstract class StableListIterator<E> extends TokenIterator<E> implements ListIterator<E> {
    protected StableListIterator() {
    }

    @Override
    @Deprecated
    public final void add(E e) {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public final void set(E e) {
        throw new UnsupportedOperationException();
    }
}
