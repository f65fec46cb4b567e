package com.galtador.tpcsdk.model;

/**
 * The OEM wallet a request is for; {@link #getOemType()} is the name the token service knows it by.
 */
public enum OEMPayType {
    GOOGLE_PAY("GOOGLE_PAY"),
    SAMSUNG_PAY("SAMSUNG_PAY"),
    HUAWEI_PAY("HUAWEI_PAY");

    private final String oemType;

    OEMPayType(String oemType) {
        this.oemType = oemType;
    }

    public String getOemType() {
        return oemType;
    }
}
