package util.sdk.wallet.device;

import android.content.Context;

import com.welrotec.mfs.mwsdk.provisioning.ProvisioningServiceManager;
import com.welrotec.mfs.mwsdk.provisioning.model.WalletSecureEnrollmentState;

/**
 * Whether this device may enroll cards with the mobile gateway: not while the wallet's secure
 * enrollment is still required.
 */
public final class DeviceChecker {

    private DeviceChecker() {
    }

    public static boolean isSupported(Context context) {
        return context != null && ProvisioningServiceManager.getWalletSecureEnrollmentBusinessService().getState()
                != WalletSecureEnrollmentState.WSE_REQUIRED;
    }
}
