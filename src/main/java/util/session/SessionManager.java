package util.session;

import java.util.UUID;

/**
 * The provisioning service session of this device: an id sent with each enrollment, renewed once an
 * enrollment's results are stored.
 */
public final class SessionManager {

    public static final SessionManager instance = new SessionManager();

    private String sessionId = UUID.randomUUID().toString();

    private SessionManager() {
    }

    public synchronized String getSessionId() {
        return sessionId;
    }

    public synchronized void refresh() {
        sessionId = UUID.randomUUID().toString();
    }
}
