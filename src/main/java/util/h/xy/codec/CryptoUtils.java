package util.h.xy.codec;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import com.welrotec.mfs.mwsdk.mobilegateway.enrollment.MGErrorCode;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import util.eligibility.CardProductClient;
import util.eligibility.ConnectionConfiguration;
import util.eligibility.EligibilityResponse;
import util.h.xy.error.CipherProvider;
import util.h.xy.error.CodedException;
import util.h.xy.request.RequestException;

/**
 * Helpers of the mobile gateway requests: device identity, keys and nonces, the values the gateway
 * stored for this device, error responses and buffer wiping.
 */
public final class CryptoUtils {

    private static final String TAG = "CryptoUtils";
    private static final String STORE = "mg_store";
    private static final SecureRandom RANDOM = new SecureRandom();

    private CryptoUtils() {
    }

    /** Logs how long the step labelled {@code label} took since {@code startTime}. */
    public static void trace(String label, long startTime) {
        Log.d(TAG, label + ": " + (System.currentTimeMillis() - startTime) + " ms");
    }

    public static void recordTime(String label, long startTime) {
        trace(label, startTime);
    }

    /** A stable identifier of this device. */
    @SuppressLint("HardwareIds")
    public static String getDeviceId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (androidId != null && !androidId.isEmpty()) {
            return androidId;
        }
        SharedPreferences prefs = context.getSharedPreferences(STORE, Context.MODE_PRIVATE);
        String id = prefs.getString("deviceId", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("deviceId", id).apply();
        }
        return id;
    }

    /** Fingerprint of this app on this device: Base64 of SHA-256 over device id and package name. */
    public static String encode(Context context) throws GeneralSecurityException {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        digest.update(getDeviceId(context).getBytes(StandardCharsets.UTF_8));
        digest.update(context.getPackageName().getBytes(StandardCharsets.UTF_8));
        return Base64.getEncoder().encodeToString(digest.digest());
    }

    /** The device's public key (X.509, Base64), for the server to wrap keys for this device. */
    public static byte[] getKeyBytes() throws CodedException {
        CipherProvider.instance.getCipher();
        return Base64.getEncoder().encode(CipherProvider.instance.getPublicKey().getEncoded());
    }

    /** Device facts sent with an eligibility check. */
    public static String buildDeviceInfo(Context context) throws JSONException {
        JSONObject info = new JSONObject();
        info.put("manufacturer", Build.MANUFACTURER);
        info.put("model", Build.MODEL);
        info.put("osVersion", Build.VERSION.RELEASE);
        info.put("sdkInt", Build.VERSION.SDK_INT);
        info.put("deviceId", getDeviceId(context));
        return info.toString();
    }

    /** The device security state: whether the device key pair is in place. */
    public static String getDeviceState() {
        return CipherProvider.instance.isEnabled() ? "KEY_PRESENT" : "KEY_ABSENT";
    }

    /** A new random key, Base64. */
    public static String generateKey() {
        return Base64.getEncoder().encodeToString(random(16));
    }

    public static byte[] getSessionKey() {
        return Base64.getEncoder().encode(random(16));
    }

    public static byte[] newKeyMaterial() {
        return Base64.getEncoder().encode(random(32));
    }

    public static byte[] getNonce() {
        return Base64.getEncoder().encode(random(16));
    }

    public static byte[] randomBytes() {
        return Base64.getEncoder().encode(random(16));
    }

    /** The next value of this device's request counter. */
    public static String readCounter(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(STORE, Context.MODE_PRIVATE);
        synchronized (CryptoUtils.class) {
            long next = prefs.getLong("counter", 0L) + 1;
            prefs.edit().putLong("counter", next).apply();
            return Long.toString(next);
        }
    }

    public static byte[] readCloudId() {
        byte[] value = stored("cloudId");
        return value != null ? value : new byte[0];
    }

    public static byte[] getSecret() {
        return stored("secret");
    }

    public static byte[] getExtraBytes() {
        return stored("extra");
    }

    public static byte[] getIssuerCerts() {
        byte[] value = stored("issuerCerts");
        return value != null ? value : new byte[0];
    }

    public static byte[] getCertsJson() {
        return stored("certsJson");
    }

    /** The gateway connection settings the SDK was configured with, or null. */
    public static ConnectionConfiguration getConnectionConfiguration() {
        return (ConnectionConfiguration) CardProductClient.getInstance().find(ConnectionConfiguration.class.getName());
    }

    public static ConnectionConfiguration getConfiguration() {
        return getConnectionConfiguration();
    }

    /** The error response for a failed request: its HTTP status, or a communication error. */
    public static EligibilityResponse toResponse(RequestException e) {
        EligibilityResponse response = new EligibilityResponse();
        if (e.getStatusCode() != 0) {
            response.setCode(e.getStatusCode());
        }
        response.setErrorCode(e.getErrorType() == 6 ? MGErrorCode.SERVER_RESPONSE_JSON_ERROR : MGErrorCode.INTERNAL_ERROR);
        response.setMessage(e.getMessage());
        return response;
    }

    public static EligibilityResponse toErrorResponse(RequestException e) {
        return toResponse(e);
    }

    public static EligibilityResponse errorResponse(RequestException e) {
        return toResponse(e);
    }

    /** Overwrites each buffer with zeros. */
    public static void wipe(byte[]... buffers) {
        for (byte[] buffer : buffers) {
            if (buffer != null) {
                Arrays.fill(buffer, (byte) 0);
            }
        }
    }

    public static void clear(byte[]... buffers) {
        wipe(buffers);
    }

    public static void clearAll(byte[]... buffers) {
        wipe(buffers);
    }

    public static void clearBuffers(byte[]... buffers) {
        wipe(buffers);
    }

    private static byte[] random(int length) {
        byte[] bytes = new byte[length];
        RANDOM.nextBytes(bytes);
        return bytes;
    }

    private static byte[] stored(String name) {
        Context context = TaskExecutor.getInstance().getContext();
        if (context == null) {
            return null;
        }
        String value = context.getSharedPreferences(STORE, Context.MODE_PRIVATE).getString(name, null);
        return value != null ? value.getBytes(StandardCharsets.UTF_8) : null;
    }
}
