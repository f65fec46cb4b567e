package util.sdk.secret;

import util.card.secret.SecretClient;

/**
 * Sends a key request and hands back the answer's body.
 */
public class SecretBase extends SecretClient {

    public SecretBase(SecretRequest request) {
        super(request);
    }
}
