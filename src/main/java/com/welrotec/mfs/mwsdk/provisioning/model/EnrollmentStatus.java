package com.welrotec.mfs.mwsdk.provisioning.model;

/**
 * Enrollment state of the wallet with the provisioning server.
 */
public enum EnrollmentStatus {
	NOT_ENROLLED,
	ENROLLMENT_COMPLETE
}
