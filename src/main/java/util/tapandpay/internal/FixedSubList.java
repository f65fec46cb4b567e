/*
 * Presents a window of length elements of a parent FixedList starting at offset, shifting every
 * index and backing-array bound by that offset instead of copying. A nested sub-list is requested
 * from the parent, so the new view is built by the parent rather than on top of this one.
 */
package util.tapandpay.internal;

import java.util.List;

final class FixedSubList extends FixedList {
    private final transient int length;
    private final FixedList parentList;
    private final transient int offset;

    /**
     * The constructor checks nothing; offset + length must stay within the parent's size.
     */
    FixedSubList(FixedList parentList, int offset, int length) {
        this.parentList = parentList;
        this.offset = offset;
        this.length = length;
    }

    @Override
    public final int size() {
        return this.length;
    }

    @Override
    final Object[] backingArray() {
        return this.parentList.backingArray();
    }

    @Override
    final int backingArrayStart() {
        // With a parent starting at 4 and offset 2, this view's range is [6, 6 + length).
        return this.parentList.backingArrayStart() + this.offset;
    }

    @Override
    final int backingArrayEnd() {
        return this.parentList.backingArrayStart() + this.offset + this.length;
    }

    @Override
    public final Object get(int index) {
        IndexChecks.checkIndex(index, this.length);
        // With offset 2, get(1) returns parent element 3 after checking 1 against this view's
        // length.
        return this.parentList.get(index + this.offset);
    }

    @Override
    public final FixedList subFixedList(int fromIndex, int toIndex) {
        IndexChecks.checkRange(fromIndex, toIndex, this.length);
        FixedList parent = this.parentList;
        int start = this.offset;
        // With offset 2, subFixedList(1, 3) becomes parent.subList(3, 5).
        return (FixedList) parent.subList(fromIndex + start, toIndex + start);
    }

    @Override
    public final List subList(int fromIndex, int toIndex) {
        return subFixedList(fromIndex, toIndex);
    }
}
