package util.sdk.secret;

/**
 * An HTTP POST to the D1 server under the names the key requests use.
 */
public class SecretRequest extends util.card.secret.SecretRequest {

    public enum Mode {
        DEFAULT
    }

    public SecretRequest(String url, Mode mode) {
        super(url, Method.POST);
    }
}
