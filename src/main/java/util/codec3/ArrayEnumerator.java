package util.codec3;

import java.util.Enumeration;
import java.util.NoSuchElementException;

/**
 * Enumerates the Closeable2 entries of a Holder's items array in index order, one entry per
 * nextElement call. hasMoreElements and nextElement both compare the instance's position with the
 * current length of owner.items, so the bound is read on every call rather than fixed at
 * construction.
 */
final class ArrayEnumerator
    implements Enumeration
{

    private static int seqA = 1;
    private static int seqB = 0;
    /**
     * Holder whose items array is read on every call, so a replaced array changes the bound seen
     * by later calls.
     */
    final Holder owner;
    /**
     * Index of the next entry to hand out; it starts at 0 and grows by one per successful
     * nextElement, so once it equals items.length both methods report exhaustion.
     */
    private int position;

    ArrayEnumerator(Holder holder)
    {
        owner = holder;
        position = 0;
    }

    @Override
    public final boolean hasMoreElements()
    {
        int i = seqA + 106 - 1;
        seqB = i % 128;
        if ((i % 2 != 0 ? 0 : 1) != 1)
        {
            int length = owner.items.length;
            ((ArrayEnumerator) null).superHashCode();
            throw null;
        }
        // Position has reached the length (for example 3 of 3), so nothing is left.
        if ((position < owner.items.length ? 0 : 1) != 0)
        {
            int j = seqB;
            int k = (j ^ 0x1f) + ((j & 0x1f) << 1);
            seqA = k % 128;
            int l = k % 2;
            return false;
        }
        int i1 = seqA + 5;
        seqB = i1 % 128;
        int j1 = i1 % 2;
        return true;
    }

    @Override
    public final Object nextElement()
    {
        int i = seqB;
        int j = ((i | 0x3f) << 1) - (i ^ 0x3f);
        seqA = j % 128;
        // In both branches the test holds exactly when position is not below the length, so
        // reading past the end raises NoSuchElementException instead of an array index error.
        if ((j % 2 == 0 ? 25 : 64) != 64
                ? (position < owner.items.length ? 1 : 0) != 1
                : (position < owner.items.length ? 12 : 42) == 42)
        {
            throw new NoSuchElementException();
        }
        int k = seqA + 107;
        seqB = k % 128;
        int l = k % 2;
        Closeable2[] items = owner.items;
        // Position advances before the read, so the entry returned is the one at the old index:
        // position 2 returns items[2] and leaves position at 3.
        int current = position;
        // Same as current + 1.
        position = (current & 1) + (current | 1);
        Closeable2 closeable2 = items[current];
        int i1 = (seqB + 24) - 1;
        seqA = i1 % 128;
        int j1 = i1 % 2;
        return closeable2;
    }

    private int superHashCode()
    {
        return super.hashCode();
    }
}
