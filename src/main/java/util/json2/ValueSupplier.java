package util.json2;

public interface ValueSupplier<T> {
	 /**
	   * @return an object of type T
	   */
    T supply();
}
