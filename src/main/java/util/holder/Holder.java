package util.holder;

/**
 * One value of a payment session.
 */
public class Holder<T> {

    private final T value;

    public Holder(T value) {
        this.value = value;
    }

    public T getValue() {
        return value;
    }
}
