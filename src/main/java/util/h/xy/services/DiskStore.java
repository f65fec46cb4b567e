package util.h.xy.services;

/**
 * The {@link DataStore} on the device's disk.
 */
final class DiskStore implements DataStore {
}
