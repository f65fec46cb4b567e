package com.welrotec.mfs.mwsdk.provisioning.model;

/**
 * Kind of PIN used with the provisioning server.
 */
public enum ProvisioningServicePinType {
	MOBILE_PIN
}
