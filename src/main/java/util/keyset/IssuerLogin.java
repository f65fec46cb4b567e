package util.keyset;

/**
 * Immutable pair of a login and an issuer string.
 */
public final class IssuerLogin {

    public final String login;
    public final String issuer;

    public IssuerLogin(String login, String issuer) {
        this.login = login;
        this.issuer = issuer;
    }
}
