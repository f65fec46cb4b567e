package com.welrotec.mfs.mwsdk.payment.sdkconfig;

import android.app.Notification;
import android.content.Context;

import com.welrotec.mfs.mwsdk.exception.InternalComponentException;
import com.welrotec.mfs.mwsdk.exception.SDKInitializationException;
import com.welrotec.mfs.mwsdk.payment.CustomConfiguration;
import com.welrotec.mfs.mwsdk.sdkconfig.SDKController;
import com.welrotec.mfs.mwsdk.sdkconfig.SDKControllerListener;
import com.welrotec.mfs.mwsdk.sdkconfig.SDKError;
import com.welrotec.mfs.mwsdk.sdkconfig.SDKInitializeErrorCode;
import com.welrotec.mfs.mwsdk.sdkconfig.SDKServiceState;

import util.crypto2.SdkInitializer;

/**
 * Configures and initializes the payment SDK's core. The core starts in the background: meanwhile
 * {@link SDKController} reports {@link SDKServiceState#STATE_INITIALIZING_IN_PROGRESS}, then
 * {@link SDKServiceState#STATE_INITIALIZED}, or {@link SDKServiceState#STATE_NOT_INITIALIZED} again when the
 * start fails.
 */
public enum SDKInitializer {
	INSTANCE;

	private volatile Notification notification;

	private volatile CustomConfiguration configuration;

	/**
	 * Keeps the settings the core starts with.
	 *
	 * @param notification shown while the SDK works in a foreground service
	 */
	public void configure(Context context, Notification notification, CustomConfiguration configuration) throws InternalComponentException {
		this.notification = notification;
		this.configuration = configuration;
	}

	/**
	 * Starts the core unless it is started or starting.
	 */
	public void initialize(Context context, Notification notification, CustomConfiguration configuration) throws SDKInitializationException {
		SDKController controller = SDKController.getInstance();
		synchronized (this) {
			if (controller.getSDKServiceState() != SDKServiceState.STATE_NOT_INITIALIZED) {
				return;
			}
			this.notification = notification;
			this.configuration = configuration;
			controller.setSDKServiceState(SDKServiceState.STATE_INITIALIZING_IN_PROGRESS);
		}
		SdkInitializer.getInstance().start(context, configuration, new CoreListener(controller));
	}

	/**
	 * Moves the controller to the outcome of the core's start.
	 */
	static final class CoreListener implements SDKControllerListener {
		private final SDKController controller;

		CoreListener(SDKController controller) {
			this.controller = controller;
		}

		@Override
		public void onSetupComplete() {
			controller.setSDKServiceState(SDKServiceState.STATE_INITIALIZED);
		}

		@Override
		public void onSetupFailed(SDKError<SDKInitializeErrorCode> error) {
			controller.shutDown();
		}
	}
}
