package util.codec3;

/**
 * Marks the string types.
 */
public interface Named {
}
