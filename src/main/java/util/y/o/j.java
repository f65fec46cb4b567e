package util.y.o;

/**
 * Marks a generated stream adapter.
 */
public interface j {
}
