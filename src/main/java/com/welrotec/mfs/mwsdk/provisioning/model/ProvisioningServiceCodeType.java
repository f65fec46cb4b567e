package com.welrotec.mfs.mwsdk.provisioning.model;

/**
 * Kind of code the provisioning server asks the cardholder for.
 */
public enum ProvisioningServiceCodeType {
	MOBILE_PIN
}
