package util.sdk.core.telephony;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import util.stringdecode.HexCodec;

/**
 * Telephony identifiers the device binding may read ({@link util.device.DeviceFingerprint}).
 */
public final class DeviceChecker {

    private DeviceChecker() {
    }

    private static boolean canReadPhoneState(Context context) {
        return context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasImeiAccess(Context context) {
        return canReadPhoneState(context) && context.getSystemService(Context.TELEPHONY_SERVICE) != null;
    }

    public static boolean hasImsiAccess(Context context) {
        return canReadPhoneState(context) && context.getSystemService(Context.TELEPHONY_SERVICE) != null;
    }

    /** The device IMEI as hex of its characters, or an empty string when it can't be read. */
    @SuppressWarnings("deprecation")
    public static String getImeiHex(Context context) {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String imei = null;
        try {
            imei = telephony != null ? telephony.getDeviceId() : null;
        } catch (SecurityException e) {
            // not readable on this device
        }
        return imei != null ? HexCodec.hexEncode(imei.getBytes()) : "";
    }
}
