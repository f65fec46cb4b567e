package util.lib.main.services;

/**
 * Life cycle of the SDK configuration.
 */
public enum ConfigState {
    IDLE,
    PENDING,
    ACTIVE
}
