package com.welrotec.mfs.mwsdk.provisioning.model;

/**
 * Kind of a message sent by the provisioning server.
 */
public enum MessageClassification {
	INFO,
	WARNING,
	ERROR
}
