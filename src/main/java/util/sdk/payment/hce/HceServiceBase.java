package util.sdk.payment.hce;

import android.nfc.cardemulation.HostApduService;
import android.os.Bundle;

import com.welrotec.mfs.mwsdk.payment.PaymentServiceListener;

import util.payment.PaymentBridge;

/**
 * Base of the SDK's HCE services: Android's {@link HostApduService} hands it the terminal's command APDUs.
 * A command is refused with the status word of the first check of {@link PaymentBridge} that fails (SDK not
 * initialized, application not available, upgrade needed, device state); the listener of the payment is told.
 */
public abstract class HceServiceBase extends HostApduService {

	/**
	 * Status word 6F00 (no precise diagnosis): the contactless kernel that answers the terminal's commands is
	 * part of the SDK's native core, which this build does not hold.
	 */
	private static final byte[] SW_NO_PRECISE_DIAGNOSIS = {(byte) 0x6F, (byte) 0x00};

	/**
	 * @return the listener told about the payment the APDUs belong to, or null
	 */
	protected PaymentServiceListener getPaymentServiceListener() {
		return null;
	}

	/**
	 * Answers one command APDU.
	 */
	protected byte[] processApdu(byte[] commandApdu, Bundle extras) {
		PaymentServiceListener listener = getPaymentServiceListener();
		try {
			byte[] refusal = PaymentBridge.checkSdkState(listener);
			if (refusal == null) {
				refusal = PaymentBridge.checkAvailability(listener, false);
			}
			if (refusal == null) {
				refusal = PaymentBridge.checkUpgrade(listener);
			}
			if (refusal == null) {
				refusal = PaymentBridge.checkDevice(listener);
			}
			return refusal != null ? refusal : SW_NO_PRECISE_DIAGNOSIS;
		} catch (Exception e) {
			return PaymentBridge.reportError(e, listener);
		}
	}

	/**
	 * Called with each response sent back to the terminal.
	 *
	 * @return whether the transaction goes on
	 */
	public boolean onApduResponse(byte[] responseApdu, Bundle extras, byte[] commandApdu) {
		return true;
	}

	@Override
	public void onDeactivated(int reason) {
	}
}
