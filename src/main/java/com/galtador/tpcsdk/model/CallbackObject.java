/*
 * Mutable holder pairing a url string with a type string, both null until set.
 */
package com.galtador.tpcsdk.model;

public class CallbackObject {
    private String url;
    private String type;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
