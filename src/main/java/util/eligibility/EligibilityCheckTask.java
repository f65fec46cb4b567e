/*
 * Runs one card-eligibility check. It stops early with an error response when there is no app
 * context or the device is not supported. Otherwise it records the device state and builds an
 * EnrollmentRequest from a fetched configuration payload, device info, a session key and optional
 * extra bytes. It then reports an error code, or sends the request and reports success or an error
 * response based on the serialized reply. Exceptions become failure responses, and the finally
 * block hands payload and key to CryptoUtils.wipe on every exit.
 */
package util.eligibility;

import android.content.Context;
import android.graphics.Color;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;

import com.welrotec.mfs.mwsdk.mobilegateway.enrollment.EligibilityData;
import com.welrotec.mfs.mwsdk.mobilegateway.enrollment.InstrumentData;
import com.welrotec.mfs.mwsdk.mobilegateway.enrollment.MGErrorCode;
import com.welrotec.mfs.mwsdk.mobilegateway.listener.CardEligibilityListener;
import com.welrotec.mfs.mwsdk.payment.PaymentServiceErrorCode;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;

import util.h.xy.codec.CryptoUtils;
import util.h.xy.codec.TaskExecutor;
import util.sdk.wallet.device.DeviceChecker;
import util.h.xy.gateway.MobileGatewayManager2;
import util.h.xy.request.EnrollmentRequest;
import util.h.xy.request.HttpResponse;
import util.h.xy.request.RequestException;
import util.h.xy.request.RequestExecutor2;
import util.wallet.strings.decode.DeltaDecoderState;

/**
 * Each instance carries the four constructor arguments for one run, while the static counters and
 * tables are shared by all instances.
 */
final class EligibilityCheckTask implements Runnable {
    // Control-flow counters maintained by the obfuscated code.
    private static int flowSeed;
    private static int flowState = 1;

    // Tables and offsets used by decryptString.
    private static short[] shortTable;
    /**
     * These are added to charOffset, indexOffset and lengthSeed inside decryptString, so changing
     * any of them shifts every string it builds.
     */
    private static int charBase = 1705929487;
    private static int tableOffset = 551087035;
    private static int lengthShift = 122;
    /**
     * When non-null this table is read and shortTable is ignored; shortTable is consulted only if
     * byteTable is null.
     */
    private static byte[] byteTable = {};

    final EligibilityService service;
    final EligibilityData data;
    final InstrumentData instrumentData;
    final CardEligibilityListener listener;

    EligibilityCheckTask(EligibilityService service, CardEligibilityListener listener,
                         EligibilityData data, InstrumentData instrumentData) {
        this.service = service;
        this.listener = listener;
        this.data = data;
        this.instrumentData = instrumentData;
    }

    @Override
    public void run() {
        // Declared outside the try so the finally block can reach them; if a failure comes before
        // assignment, wipe receives null for that argument.
        byte[] payload = null;
        byte[] key = null;
        try {
            // A null context ends the check with CONTEXT_MISSING_ERROR before any device or
            // network work.
            Context ctx = TaskExecutor.getInstance().getContext();
            if (ctx == null) {
                EligibilityResponse response = new EligibilityResponse();
                response.setErrorCode(MGErrorCode.CONTEXT_MISSING_ERROR);
                long uptime = SystemClock.uptimeMillis();
                // The last argument folds uptime's sign into -1, 0 or 1, giving a length seed of
                // -102, -103 or -104.
                response.setMessage(decryptString((short) (ViewConfiguration.getScrollBarFadeDuration() >> 16), (byte) (82 - TextUtils.getTrimmedLength("")), (ViewConfiguration.getPressedStateDuration() >> 16) - 1705929420, TextUtils.getCapsMode("", 0, 0) - 551087035, -103 - (uptime < 0L ? -1 : (uptime == 0L ? 0 : 1))).intern());
                EligibilityService.reportResponse(service, listener, response);
                int seed = flowSeed + 29;
                flowState = seed % 128;
                return;
            }
            // An unsupported device gets BLOCKED_SECURE_WALLET_ENROLLMENT_REQUIRED, and no request
            // is built.
            if (!DeviceChecker.isSupported(ctx)) {
                EligibilityResponse response = new EligibilityResponse();
                response.setErrorCode(MGErrorCode.BLOCKED_SECURE_WALLET_ENROLLMENT_REQUIRED);
                response.setMessage(decryptString((short) View.resolveSize(0, 0), (byte) (Color.rgb(0, 0, 0) + 16777229), -1705929400 - TextUtils.indexOf("", "", 0, 0), AndroidCharacter.getMirror('0') - 551087066, -86 - (ViewConfiguration.getTouchSlop() >> 8)).intern());
                EligibilityService.reportResponse(service, listener, response);
                return;
            }
            EligibilityService.applyDeviceState(service, CryptoUtils.getDeviceState());
            // The fetched object is cast to ConnectionConfiguration; any other type throws
            // ClassCastException, which the generic handler reports as INTERNAL_ERROR.
            payload = ((ConnectionConfiguration) CardProductClient.getInstance().fetch(decryptString((short) View.MeasureSpec.getSize(0), (byte) (7 - TextUtils.indexOf("", "")), -1705929410 - (ViewConfiguration.getKeyRepeatTimeout() >> 16), TextUtils.lastIndexOf("", '0') - 551086982, -102 - Color.argb(0, 0, 0, 0)).intern())).getRawBytes();
            byte[] deviceInfo = CryptoUtils.buildDeviceInfo(TaskExecutor.getInstance().getContext()).getBytes();
            key = CryptoUtils.getSessionKey();
            // A null result from getExtraBytes yields an empty string for the request's last
            // argument.
            String extra = CryptoUtils.getExtraBytes() != null ? new String(CryptoUtils.getExtraBytes(), StandardCharsets.UTF_8) : "";
            EnrollmentRequest request = EligibilityService.buildRequest(service, EligibilityService.getSession(service), data, instrumentData, new String(payload, StandardCharsets.UTF_8), new String(deviceInfo, StandardCharsets.UTF_8), new String(key, StandardCharsets.UTF_8), extra);
            // The request is built before this check but is only sent in the final branch.
            byte ruleStatus = MobileGatewayManager2.getInstance().getStatus();
            if (ruleStatus != -91) {
                // The status sits in the low byte with DEVICE_SUSPICIOUS's ordinal shifted left by
                // 8: for ordinal 3 and status 5 the code is 5 | 768 = 773. A negative status
                // sign-extends, so the whole code is negative.
                EligibilityService.reportErrorCode(service, listener, (ruleStatus | (PaymentServiceErrorCode.DEVICE_SUSPICIOUS.ordinal() << 8)));
            } else if (EligibilityService.isSuspicious(service)) {
                // Reached only when the status equals -91, in which case a suspicious service
                // reports 92 in the low byte with the same ordinal above it.
                EligibilityService.reportErrorCode(service, listener, (92 | (PaymentServiceErrorCode.DEVICE_SUSPICIOUS.ordinal() << 8)));
            } else {
                HttpResponse resp = RequestExecutor2.getInstance().execute(request);
                new String(resp.getBody(), StandardCharsets.UTF_8);
                // The reply is serialized once, and that string decides the outcome and also
                // becomes the error body.
                String serialized = CardSessionManager.getInstance().toJson(resp);
                if (HttpResponse.matchesFirstToken(serialized)) {
                    EligibilityService.reportSuccess(service, resp, listener);
                } else {
                    // A reply that fails matchesFirstToken is passed on as an error response, with
                    // the serialized reply as body and toBodyJson's output as message.
                    EligibilityResponse response = new EligibilityResponse();
                    response.setBody(serialized);
                    response.setMessage(CardSessionManager.getInstance().toBodyJson(resp));
                    EligibilityService.reportResponse(service, listener, response);
                    int seed = flowSeed + 107;
                    flowState = seed % 128;
                }
            }
        } catch (RequestException e) {
            // The specific handlers come before Exception, which turns everything else, runtime
            // failures included, into INTERNAL_ERROR.
            EligibilityResponse response = CryptoUtils.toResponse(e);
            EligibilityService.reportFailure(service, listener, response);
        } catch (JSONException e) {
            EligibilityResponse response = new EligibilityResponse();
            response.setErrorCode(MGErrorCode.SERVER_RESPONSE_JSON_ERROR);
            response.setMessage(e.getMessage());
            EligibilityService.reportFailure(service, listener, response);
        } catch (Exception e) {
            EligibilityResponse response = new EligibilityResponse();
            response.setErrorCode(MGErrorCode.INTERNAL_ERROR);
            response.setMessage(e.getMessage());
            EligibilityService.reportFailure(service, listener, response);
        } finally {
            // Also runs after the early returns, when both arrays are still null.
            CryptoUtils.wipe(payload, key);
        }
    }

    // Decodes an obfuscated string constant from the delta tables.
    private static String decryptString(short delta, byte mask, int charOffset, int indexOffset, int lengthSeed) {
        String result;
        // All working state lives in DeltaDecoderState's static fields, and this lock serializes
        // every caller that shares them.
        synchronized (DeltaDecoderState.lock) {
            StringBuilder builder = new StringBuilder();
            int shift = lengthShift;
            // lengthSeed + lengthShift is the output length unless it equals -1. In that case the
            // length is read from the table at tableOffset + indexOffset plus lengthShift, and
            // reading starts one entry later.
            int length = lengthSeed + shift;
            int fromTable;
            if (length == -1) {
                fromTable = 1;
            } else {
                fromTable = 0;
            }
            if (fromTable != 0) {
                byte[] bytes = byteTable;
                if (bytes != null) {
                    length = (byte) (bytes[tableOffset + indexOffset] + shift);
                } else {
                    length = (short) (shortTable[tableOffset + indexOffset] + shift);
                }
            }
            // A length of zero or less returns an empty string.
            if (length > 0) {
                // Entries are read backwards from readIndex, one per character after the first, so
                // length - 1 entries are consumed.
                DeltaDecoderState.readIndex = indexOffset + length - 2 + tableOffset + (fromTable != 0 ? 1 : 0);
                // The first char comes from charOffset + charBase alone; every later char is the
                // previous char plus a table-derived delta.
                DeltaDecoderState.currentChar = (char) (charOffset + charBase);
                builder.append(DeltaDecoderState.currentChar);
                DeltaDecoderState.previousChar = DeltaDecoderState.currentChar;
                DeltaDecoderState.counter = 1;
                while (DeltaDecoderState.counter < length) {
                    byte[] bytes = byteTable;
                    if (bytes != null) {
                        byte value = bytes[DeltaDecoderState.readIndex--];
                        // The entry plus delta is narrowed to a byte, then XORed with mask, and
                        // the char cast wraps the running sum to 16 bits.
                        DeltaDecoderState.currentChar = (char) (DeltaDecoderState.previousChar + ((byte) (value + delta) ^ mask));
                    } else {
                        short value = shortTable[DeltaDecoderState.readIndex--];
                        DeltaDecoderState.currentChar = (char) (DeltaDecoderState.previousChar + ((short) (value + delta) ^ mask));
                    }
                    builder.append(DeltaDecoderState.currentChar);
                    DeltaDecoderState.previousChar = DeltaDecoderState.currentChar;
                    DeltaDecoderState.counter++;
                }
            }
            result = builder.toString();
        }
        return result;
    }
}
