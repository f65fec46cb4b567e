package util.auth;

/**
 * Mode of a key holder or card state, as its readers compare it.
 */
public enum ConnectionMode {
    ACTIVE,
    PENDING,
    ONLINE,
    OFFLINE,
    AVAILABLE,
    UNAVAILABLE
}
