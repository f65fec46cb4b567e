/*
 * Holds a fixed set in two arrays: elements keeps the members in the order used by iteration,
 * copying and list views, while hashTable is an open-addressed table used only by contains. The
 * constructor stores the arrays, probe mask, precomputed hash and size as given and checks none of
 * them; EMPTY has no table at all.
 */
package util.tapandpay.internal;

import java.util.Iterator;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

final class ArrayFixedSet<E> extends FixedSet<E>
{
    static final ArrayFixedSet<Object> EMPTY;
    private final transient Object[] elements;
    private final transient int size;
    /**
     * The table must have at least mask + 1 slots and keep at least one slot null, or contains
     * would index past the array or probe forever.
     */
    private final transient Object[] hashTable;
    private final transient int mask;
    private final transient int hash;

    ArrayFixedSet(final Object[] elements, final int hash, final Object[] hashTable, final int mask, final int size) {
        this.elements = elements;
        this.hashTable = hashTable;
        this.mask = mask;
        this.hash = hash;
        this.size = size;
    }

    @Override
    public final boolean contains(@NullableDecl final Object o) {
        final Object[] hashTable = this.hashTable;
        // A null argument, or a null table as in EMPTY, answers false without probing.
        if (o != null && hashTable != null) {
            // Linear probing until a match or an empty slot.
            int index = HashUtil.mixHash((o == null) ? 0 : o.hashCode());
            while (true) {
                // Masking wraps the probe: with mask 7 and a mixed hash of 13, probing starts at
                // slot 5, moves to 6 and 7, then 8 & 7 wraps back to 0.
                index &= this.mask;
                final Object candidate = hashTable[index];
                if (candidate == null) {
                    return false;
                }
                if (candidate.equals(o)) {
                    return true;
                }
                ++index;
            }
        }
        return false;
    }

    @Override
    public final int size() {
        return this.size;
    }

    @Override
    public final TokenIterator<E> unmodifiableIterator() {
        return (TokenIterator<E>)this.listView().iterator();
    }

    @Override
    final int copyInto(final Object[] array, final int offset) {
        // Only the first size entries are copied; with offset 2 and size 3 it fills array[2..4]
        // and returns 5, the next free position.
        System.arraycopy(this.elements, 0, array, offset, this.size);
        return offset + this.size;
    }

    @Override
    final Object[] backingArray() {
        return this.elements;
    }

    @Override
    final FixedList<E> createListView() {
        // The view covers only the first size entries of elements, the same range the
        // backing-array bounds report.
        return FixedList.fromArray(this.elements, this.size);
    }

    @Override
    final int backingArrayEnd() {
        return this.size;
    }

    @Override
    final boolean hasBackingArray() {
        return true;
    }

    @Override
    final int backingArrayStart() {
        return 0;
    }

    @Override
    public final int hashCode() {
        // Returns the stored hash instead of recomputing it from the elements.
        return this.hash;
    }

    @Override
    public final Iterator iterator() {
        return this.unmodifiableIterator();
    }

    static {
        EMPTY = new ArrayFixedSet<Object>(new Object[0], 0, null, 0, 0);
    }
}
