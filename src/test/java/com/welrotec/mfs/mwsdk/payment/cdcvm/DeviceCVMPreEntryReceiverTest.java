package com.welrotec.mfs.mwsdk.payment.cdcvm;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import util.sdk.wallet.device.CdcvmManager;

/**
 * A pre-entry broadcast counts the cardholder as verified for the next payment; a verification older than the
 * receiver does not count.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceCVMPreEntryReceiverTest {

	@Test
	public void preEntryVerifiesTheNextPayment() {
		CdcvmManager.INSTANCE.setVerified(true);
		DeviceCVMPreEntryReceiver receiver = new DeviceCVMPreEntryReceiver();
		receiver.init();
		assertFalse(CdcvmManager.INSTANCE.isVerified());

		receiver.onReceive(RuntimeEnvironment.getApplication(), new Intent());
		assertTrue(CdcvmManager.INSTANCE.isVerified());
		CdcvmManager.INSTANCE.release();
	}
}
