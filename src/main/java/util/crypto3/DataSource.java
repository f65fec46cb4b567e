package util.crypto3;

/**
 * Marker for the inputs a {@link Mac} is keyed with.
 */
interface DataSource {
}
