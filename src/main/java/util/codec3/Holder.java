/*
 * Base of SET values: holds the elements in the order given, compares them in pairs in that order,
 * and leaves the encoding to subclasses.
 */
package util.codec3;

/**
 * SET.
 */
public abstract class Holder extends CodecValue {

    final Closeable2[] items;

    Holder(Closeable2[] items) {
        // Kept as given, not copied.
        this.items = items;
    }

    public int size() {
        return items.length;
    }

    public Closeable2 getObjectAt(int index) {
        return items[index];
    }

    @Override
    boolean isComposite() {
        return true;
    }

    @Override
    boolean matches(CodecValue other) {
        if (!(other instanceof Holder) || ((Holder) other).items.length != items.length) {
            return false;
        }
        for (int i = 0; i < items.length; i++) {
            if (!items[i].toCodecValue().sameAs(((Holder) other).items[i].toCodecValue())) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        int hash = items.length;
        for (Closeable2 item : items) {
            // The sum of the element hashes plus the count, so order does not change it. matches
            // does depend on order, and sets that match still hash alike.
            hash += item.toCodecValue().hashCode();
        }
        return hash;
    }
}
