package util.core.session;

/**
 * The token of the current D1 Core session, null while no one is logged in. Requests to the D1
 * services carry it.
 */
public final class SessionStore {

    private static volatile String token;

    private SessionStore() {
    }

    public static String getToken() {
        return token;
    }

    public static void setToken(String sessionToken) {
        token = sessionToken;
    }
}
