package util.codec5;

/**
 * An iterable collection of items.
 */

public interface ItemList extends Iterable {
}
