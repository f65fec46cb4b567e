package util.card.json;

import java.security.Signature;

import util.auth.ConnectionMode;

/**
 * Holds a signature together with the key holder it belongs to.
 */
public class SignatureHolder {
    private final static String label = "";

    /**
     * the key holder
     */
    private ConnectionMode keyHolder = null;

    /**
     * the signature used
     */
    private Signature signature = null;

    private byte[] payload = null;

    public void setKeyHolder(ConnectionMode keyHolder) {
        this.keyHolder = keyHolder;
    }

    public void setSignature(Signature signature) {
        this.signature = signature;
    }

    public Signature getSignature() {
        return signature;
    }

    public ConnectionMode getKeyHolder() {
        return keyHolder;
    }


}
