package util.stringdecode;

import android.content.Context;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;

import com.welrotec.mfs.mwsdk.sdkconfig.SDKController;
import com.welrotec.mfs.mwsdk.sdkconfig.SDKServiceState;

/**
 * What the device and the payment SDK offer for payments.
 */
public final class AppInfo {

    private AppInfo() {
    }

    /** Whether the device can emulate a card (NFC host card emulation). */
    public static boolean checkAvailable(Context context) {
        return context != null
                && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_NFC_HOST_CARD_EMULATION);
    }

    /** Whether NFC is switched on. */
    public static boolean checkEnabled(Context context) {
        NfcAdapter adapter = context != null ? NfcAdapter.getDefaultAdapter(context) : null;
        return adapter != null && adapter.isEnabled();
    }

    /** Whether the payment SDK is initialized. */
    public static boolean isInitialized() {
        return SDKController.getInstance().getSDKServiceState() == SDKServiceState.STATE_INITIALIZED;
    }
}
