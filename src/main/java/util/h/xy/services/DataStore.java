package util.h.xy.services;

/**
 * The persistent store behind the configuration services.
 */
public interface DataStore {
}
