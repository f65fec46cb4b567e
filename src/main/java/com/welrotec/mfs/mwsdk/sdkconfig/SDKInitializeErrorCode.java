package com.welrotec.mfs.mwsdk.sdkconfig;

/**
 * Error codes of an SDK initialization failure.
 */
public enum SDKInitializeErrorCode {
	SDK_INIT_FAILED,
	INVALID_PREVIOUS_VERSION,
	INTERNAL_COMPONENT_ERROR,
	ASM_INIT_ERROR,
	ASM_MIGRATION_ERROR,
	STORAGE_COMPONENT_ERROR
}
