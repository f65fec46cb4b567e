/*
 * Checks the service state of the SDKController singleton as SDKInitializer and its CoreListener
 * change it, and how an AbstractHCEService subclass answers commands while the core is not
 * initialized. Each test first calls shutDown on the shared controller. initialize moves the state
 * to in-progress but leaves INITIALIZED untouched, while the listener sets INITIALIZED on success
 * and NOT_INITIALIZED on failure. processCommandApdu returns the same two-byte
 * conditionsNotSatisfied answer before and during initialization.
 */
package com.welrotec.mfs.mwsdk.payment.sdkconfig;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Context;


import com.welrotec.mfs.mwsdk.payment.AbstractHCEService;
import com.welrotec.mfs.mwsdk.payment.CustomConfiguration;
import com.welrotec.mfs.mwsdk.payment.PaymentServiceListener;
import com.welrotec.mfs.mwsdk.sdkconfig.SDKController;
import com.welrotec.mfs.mwsdk.sdkconfig.SDKServiceState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The payment SDK's core states and the HCE service's answer while the core is not ready.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentSdkStateTest {
	private final SDKController controller = SDKController.getInstance();

	@Before
	public void notInitialized() {
		// The controller is a singleton whose state is shared by every test, so each test starts
		// from a shut-down state.
		controller.shutDown();
	}

	@Test
	public void initializeRunsTheCoreStartOnce() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		CustomConfiguration configuration = new CustomConfiguration.Builder().build();

		// From the state left by shutDown, initialize starts the core, which shows as
		// STATE_INITIALIZING_IN_PROGRESS.
		SDKInitializer.INSTANCE.initialize(context, null, configuration);
		assertEquals(SDKServiceState.STATE_INITIALIZING_IN_PROGRESS, controller.getSDKServiceState());

		controller.setSDKServiceState(SDKServiceState.STATE_INITIALIZED);
		// Once the state is INITIALIZED, calling initialize again leaves it unchanged.
		SDKInitializer.INSTANCE.initialize(context, null, configuration);
		assertEquals(SDKServiceState.STATE_INITIALIZED, controller.getSDKServiceState());
	}

	@Test
	public void coreOutcomeSetsTheState() {
		controller.setSDKServiceState(SDKServiceState.STATE_INITIALIZING_IN_PROGRESS);
		// Each outcome gets a new listener around the same controller, and onSetupFailed is given
		// null here.
		new SDKInitializer.CoreListener(controller).onSetupComplete();
		assertEquals(SDKServiceState.STATE_INITIALIZED, controller.getSDKServiceState());

		controller.setSDKServiceState(SDKServiceState.STATE_INITIALIZING_IN_PROGRESS);
		new SDKInitializer.CoreListener(controller).onSetupFailed(null);
		assertEquals(SDKServiceState.STATE_NOT_INITIALIZED, controller.getSDKServiceState());
	}

	@Test
	public void hceRefusesCommandsWhileTheCoreIsNotReady() {
		byte[] selectPpse = {0x00, (byte) 0xA4, 0x04, 0x00, 0x0E};
		byte[] conditionsNotSatisfied = {0x69, (byte) 0x85};

		// The first call runs right after shutDown and the second during initialization, and both
		// expect the same answer.
		assertArrayEquals(conditionsNotSatisfied, new WalletHceService().processCommandApdu(selectPpse, null));
		controller.setSDKServiceState(SDKServiceState.STATE_INITIALIZING_IN_PROGRESS);
		assertArrayEquals(conditionsNotSatisfied, new WalletHceService().processCommandApdu(selectPpse, null));
	}

	/**
	 * A wallet's HCE service that gives no payment listener (with one, PaymentBridge's notice decodes a hidden
	 * message on the main thread, which this build cannot do).
	 */
	static final class WalletHceService extends AbstractHCEService {
		@Override
		public PaymentServiceListener setupListener() {
			return null;
		}

		@Override
		public boolean setupCardActivation() {
			return false;
		}

		@Override
		public void setupPluginRegistration() {
		}
	}
}
