/*
 * Mutable request base holding a scheme string and an encrypted payload string; CardInfo extends
 * it so card requests carry both fields.
 */
package com.galtador.tpcsdk.model;

public class BaseRequest {

    private String scheme;

    private String encryptedPayload;

    public String getScheme() {
        return scheme;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public String getEncryptedPayload() {
        return encryptedPayload;
    }

    public void setEncryptedPayload(String encryptedPayload) {
        this.encryptedPayload = encryptedPayload;
    }
}
