package util.core.collect;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * A set of registered entries, safe to share between threads.
 */
public final class Registry<T> extends CopyOnWriteArraySet<T> {
}
