/*
 * Keeps the elements of a constructed value in insertion order and rejects null at add time, so
 * get and toArray never yield null entries.
 */
package util.codec3;

import java.util.ArrayList;
import java.util.List;

/**
 * The elements of a constructed value, in order.
 */
public class SourceList {

    private final List<Closeable2> items;

    public SourceList() {
        // Starts with room for 10 elements and grows past that as needed.
        this(10);
    }

    public SourceList(int capacity) {
        items = new ArrayList<>(capacity);
    }

    public void add(Closeable2 element) {
        if (element == null) {
            throw new NullPointerException("'element' cannot be null");
        }
        items.add(element);
    }

    public Closeable2 get(int index) {
        return items.get(index);
    }

    public int size() {
        return items.size();
    }

    Closeable2[] toArray() {
        return items.toArray(new Closeable2[0]);
    }
}
