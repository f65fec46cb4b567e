package util.d1c.session;

/**
 * One request sent in the D1 Core session: its bytes go to the D1 service with the session token.
 */
public final class SessionRequest {

    private final byte[] bytes;

    public SessionRequest(byte[] bytes) {
        this.bytes = bytes;
    }

    public byte[] getBytes() {
        return bytes;
    }
}
