/*
 * Mutable bean describing a device by OS version, model and manufacturer; each field stays null
 * until its setter runs.
 */
package com.galtador.tpcsdk.model;

/**
 * The device a card list is asked for.
 */
public class DeviceInfo {
    /**
     * Stored as given; the setters check neither format nor null.
     */
    private String osVersion;
    private String model;
    private String manufacturer;

    public String getOsVersion() {
        return osVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }
}
