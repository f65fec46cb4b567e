/*
 * Runs one card-provisioning attempt as a background task. It first checks the mobile gateway
 * status and that no other provisioning is in progress, then gathers stored key material, the
 * device id and issuer certificates, builds an eligibility request and sends it. Based on the
 * server's error code or status field, it reports failure to the listener, starts
 * CpsActivationTask, stores an active card and starts TermsCompletionTask, or stores a pending
 * card and hands off to IDV selection. The two static decode helpers produce the looked-up
 * strings, and each holds a shared DecodeState lock while it works.
 */
package util.eligibility;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.welrotec.mfs.mwsdk.mobilegateway.enrollment.CardStatus;
import com.welrotec.mfs.mwsdk.mobilegateway.enrollment.MGErrorCode;
import com.welrotec.mfs.mwsdk.mobilegateway.enrollment.PendingCardActivationState;
import com.welrotec.mfs.mwsdk.mobilegateway.listener.MGDigitizationListener;
import com.welrotec.mfs.mwsdk.payment.PaymentServiceErrorCode;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;

import org.json.JSONException;

import util.h.xy.codec.CryptoUtils;
import util.h.xy.codec.TaskExecutor;
import util.enrollment.CardStateHolder;
import util.h.xy.gateway.MobileGatewayManager2;
import util.core.sdk.request.EligibilityRequest;
import util.h.xy.request.HttpResponse;
import util.h.xy.request.RequestException;
import util.h.xy.request.RequestExecutor2;
import util.crypto4.DecodeState2;
import util.crypto4.DecodeState3;

final class ProvisionTask implements Runnable {
    /**
     * These four constants are the round keys that decodeCipherString mixes into every round.
     */
    private static char cipherKeyA = '\u5864';
    private static char cipherKeyB = '\ue58e';
    private static char cipherKeyC = '\ufbe2';
    private static char cipherKeyD = '\ua1f8';
    /**
     * decodeXorString XORs this value into every character, and only its low 16 bits survive the
     * char cast.
     */
    private static long xorSeed = -6777815430985272166L;
    /**
     * Both counters stay between 0 and 127 because every update takes the remainder mod 128 of a
     * small non-negative sum. No branch in this class reads them.
     */
    private static int nestedCounter;
    private static int nestedIndex = 1;
    final EligibilityService eligibilityService;
    final byte[] encryptedCard;
    final byte[] publicKey;
    final MGDigitizationListener listener;
    final String tokenId;
    final String requestorId;
    final String deviceId;
    final String panId;
    final String otpValue;
    final String activationData;

    /**
     * The byte arrays are kept by reference, not copied, so a caller that changes them before run
     * executes changes what gets sent.
     */
    ProvisionTask(EligibilityService service, MGDigitizationListener listener, String tokenId, String requestorId, String deviceId, String panId, String otpValue, String activationData, byte[] encryptedCard, byte[] publicKey) {
        this.eligibilityService = service;
        this.listener = listener;
        this.tokenId = tokenId;
        this.requestorId = requestorId;
        this.deviceId = deviceId;
        this.panId = panId;
        this.otpValue = otpValue;
        this.activationData = activationData;
        this.encryptedCard = encryptedCard;
        this.publicKey = publicKey;
    }

    @Override
    public final void run() {
        byte[] activationCode = null;
        byte[] serverProvisioningKey = null;
        byte[] deviceIdBytes = null;
        byte[] issuerCertsData = null;
        try {
            nestedIndex = (nestedCounter + 79) % 128;
            byte state = MobileGatewayManager2.getInstance().getStatus();
            // Any state other than -91 is reported as a suspicious device
            if (state != -91) {
                // The error code packs the enum ordinal into bits 8 and up and the status into the
                // low byte.
                EligibilityService.notifyFailure(this.eligibilityService, this.listener, (PaymentServiceErrorCode.DEVICE_SUSPICIOUS.ordinal() << 8) | state);
                return;
            }
            // This check refuses to start a second provisioning while one is active. The low byte
            // 0x5c separates this case from a bad gateway status; with an ordinal of 2 the code
            // would be 0x200 | 0x5c = 0x25c.
            if (EligibilityService.isProvisioningActive(this.eligibilityService)) {
                nestedIndex = (nestedCounter + 23) % 128;
                EligibilityService.notifyFailure(this.eligibilityService, this.listener, (PaymentServiceErrorCode.DEVICE_SUSPICIOUS.ordinal() << 8) | 0x5c);
                return;
            }
            ContextHelper helper = ContextHelper.getInstance(TaskExecutor.getInstance().getContext());
            String tag = EligibilityService.TAG;
            // These four buffers are declared before the try so the finally block can wipe
            // whichever of them were filled, even if a later step throws.
            serverProvisioningKey = helper.getKeyBytes();
            // Gravity.getAbsoluteGravity(0, 0) is 0, so the length argument is 20. The cast fails
            // with ClassCastException if the stored entry has another type, and the generic catch
            // turns that into INTERNAL_ERROR.
            activationCode = ((StorageEntry) SecureStorage.getInstance().read(decodeCipherString("", 20 - Gravity.getAbsoluteGravity(0, 0)).intern())).getValue();
            deviceIdBytes = CryptoUtils.getDeviceId(TaskExecutor.getInstance().getContext()).getBytes();
            issuerCertsData = CryptoUtils.getIssuerCerts();
            String certsJsonStr;
            // A missing certificate JSON becomes an empty string, so the request is still built.
            if (CryptoUtils.getCertsJson() != null) {
                certsJsonStr = new String(CryptoUtils.getCertsJson(), StandardCharsets.UTF_8);
            } else {
                nestedIndex = (nestedCounter + 43) % 128;
                certsJsonStr = "";
            }
            EligibilityService service = this.eligibilityService;
            String tid = this.tokenId;
            String rid = this.requestorId;
            String did = this.deviceId;
            String pid = this.panId;
            String otp = this.otpValue;
            String actData = this.activationData;
            byte[] encCard = this.encryptedCard;
            byte[] pubKey = this.publicKey;
            String cardDataStr = new String(serverProvisioningKey, StandardCharsets.UTF_8);
            String activationCodeStr = new String(activationCode, StandardCharsets.UTF_8);
            String issuerCertsStr = new String(issuerCertsData, StandardCharsets.UTF_8);
            EligibilityRequest request = EligibilityService.buildEligibilityRequest(service, tid, rid, did, pid, otp, actData, encCard, pubKey, cardDataStr, activationCodeStr, issuerCertsStr, new String(deviceIdBytes, StandardCharsets.UTF_8), certsJsonStr);
            HttpResponse response = RequestExecutor2.getInstance().execute(request);
            tag = EligibilityService.TAG;
            // The body is decoded and then discarded.
            new String(response.getBody(), StandardCharsets.UTF_8);
            // A non-empty server error code ends the attempt, and the listener gets a null card id
            // along with the server's code and message.
            String responseDataStr = CardSessionManager.getInstance().getErrorCode(response);
            if (!TextUtils.isEmpty(responseDataStr)) {
                EligibilityResponse errorResponse = new EligibilityResponse();
                errorResponse.setServerErrorCode(responseDataStr);
                errorResponse.setErrorMessage(CardSessionManager.getInstance().getErrorMessage(response));
                EligibilityService.notifyResult(this.eligibilityService, this.listener, (String) null, errorResponse);
                nestedCounter = (nestedIndex + 111) % 128;
                return;
            }
            Map<String, String> cardInfo = CardSessionManager.getInstance().parseResponse(response);
            String status = cardInfo.get(decodeXorString("", 61091 - ExpandableListView.getPackedPositionType(0L)).intern());
            // Statuses outside the two accepted values end here. Color.blue(0) is 0, so the second
            // length is 6, and TextUtils.indexOf returns -1 when nothing is found, so the first is
            // 5.
            if (!decodeCipherString("", TextUtils.indexOf("", '0', 0, 0) + 6).intern().equalsIgnoreCase(status)
                    && !decodeCipherString("", 6 - Color.blue(0)).intern().equalsIgnoreCase(status)) {
                // One particular status becomes PROVISIONING_NOT_ALLOWED, and any other becomes
                // INTERNAL_ERROR.
                if (decodeCipherString("", 3 - (ViewConfiguration.getEdgeSlop() >> 16)).intern().equalsIgnoreCase(status)) {
                    EligibilityResponse notAllowedResponse = new EligibilityResponse();
                    notAllowedResponse.setErrorCode(MGErrorCode.PROVISIONING_NOT_ALLOWED);
                    notAllowedResponse.setErrorMessage(decodeCipherString("", TextUtils.getTrimmedLength("") + 71).intern());
                    EligibilityService.notifyResult(this.eligibilityService, this.listener, (String) null, notAllowedResponse);
                } else {
                    EligibilityResponse internalErrorResponse = new EligibilityResponse();
                    internalErrorResponse.setErrorCode(MGErrorCode.INTERNAL_ERROR);
                    long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                    // The length is 13 minus the sign of the timeout, so a positive timeout gives
                    // 12 and a zero timeout gives 13.
                    internalErrorResponse.setErrorMessage(decodeCipherString("", 13 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1)).intern());
                    EligibilityService.notifyResult(this.eligibilityService, this.listener, (String) null, internalErrorResponse);
                }
            } else {
                String encryptedKey = cardInfo.get(decodeCipherString("", 14 - Color.alpha(0)).intern());
                String digitalCardId = cardInfo.get(decodeXorString("", 20771 - (ViewConfiguration.getMaximumFlingVelocity() >> 16)).intern());
                // The activation task is scheduled only when both the encrypted key and the card
                // id are present. The status checks below run either way.
                if (encryptedKey != null && digitalCardId != null) {
                    // If the decoded charset name is unsupported, getBytes throws, and the generic
                    // catch reports INTERNAL_ERROR.
                    byte[] keyBytes = EligibilityService.decryptValue(this.eligibilityService, encryptedKey)
                            .getBytes(decodeCipherString("", 5 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24)).intern());
                    tag = EligibilityService.TAG;
                    TaskExecutor.getInstance().execute(new CpsActivationTask(this, digitalCardId, keyBytes));
                }
                // This branch stores the card as ACTIVE, then zeroes the serialized copy so the
                // plain bytes do not stay in memory after they are saved.
                if (decodeCipherString("", (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 5).intern().equalsIgnoreCase(status)) {
                    byte[] secret = CardSessionManager.getInstance().serializeCard(cardInfo);
                    CardStateStore.saveCard(digitalCardId, CardStatus.ACTIVE, secret);
                    Arrays.fill(secret, (byte) 0);
                    helper.reset();
                    TaskExecutor.getInstance().execute(new TermsCompletionTask(this, digitalCardId));
                    tag = EligibilityService.TAG;
                } else if (!decodeCipherString("", View.MeasureSpec.makeMeasureSpec(0, 0) + 6).intern().equalsIgnoreCase(status)) {
                    EligibilityResponse response3 = new EligibilityResponse();
                    response3.setErrorCode(MGErrorCode.INTERNAL_ERROR);
                    long secs = android.os.Process.getElapsedCpuTime();
                    // As above, the length is 13 minus the sign of the elapsed CPU time, so a
                    // positive time gives 12.
                    response3.setErrorMessage(decodeCipherString("", 13 - (secs < 0L ? -1 : secs == 0L ? 0 : 1)).intern());
                    EligibilityService.notifyResult(this.eligibilityService, this.listener, digitalCardId, response3);
                } else {
                    nestedCounter = (nestedIndex + 47) % 128;
                    // The pending path needs activation data; without it the attempt fails with a
                    // null card id before anything is stored.
                    if (TextUtils.isEmpty(this.activationData)) {
                        EligibilityResponse response2 = new EligibilityResponse();
                        response2.setErrorCode(MGErrorCode.INTERNAL_ERROR);
                        response2.setErrorMessage(decodeXorString("", 18701 - View.MeasureSpec.getSize(0)).intern());
                        EligibilityService.notifyResult(this.eligibilityService, this.listener, (String) null, response2);
                    } else {
                        // The card id is stored through the helper before the pending record is
                        // saved.
                        EligibilityService.storeCardId(this.eligibilityService, helper, digitalCardId.getBytes());
                        // The pending record combines the token id, four fields from the response
                        // and the IDV_METHOD_NOT_SELECTED state. It is saved under that status and
                        // then zeroed.
                        byte[] wrappedKey = CardSessionManager.getInstance().serializePendingCard(this.tokenId,
                                cardInfo.get(decodeXorString("", ImageFormat.getBitsPerPixel(0) + 20772).intern()),
                                PendingCardActivationState.IDV_METHOD_NOT_SELECTED,
                                cardInfo.get(decodeCipherString("", TextUtils.indexOf("", '0', 0, 0) + 14).intern()),
                                cardInfo.get(decodeCipherString("", 12 - Color.red(0)).intern()),
                                cardInfo.get(decodeXorString("", 54869 - Color.blue(0)).intern()));
                        CardStateStore.saveCard(digitalCardId, CardStatus.IDV_METHOD_NOT_SELECTED, wrappedKey);
                        Arrays.fill(wrappedKey, (byte) 0);
                        // Control passes to the listener, which must pick an IDV method before
                        // activation can go on.
                        CardStateHolder holder = new CardStateHolder();
                        holder.setDigitalCardId(digitalCardId);
                        holder.invokeIdvSelection(this.listener);
                        tag = EligibilityService.TAG;
                    }
                }
            }
            // This update runs only when no branch returned early and nothing threw.
            nestedIndex = (nestedCounter + 93) % 128;
        } catch (RequestException e) {
            // CryptoUtils.toErrorResponse maps request failures into a response. JSONException
            // from parsing has its own catch, and the generic catch covers everything else,
            // including cast and charset failures.
            EligibilityResponse errorResponse = CryptoUtils.toErrorResponse(e);
            EligibilityService.notifyResult(this.eligibilityService, this.listener, (String) null, errorResponse);
        } catch (JSONException e) {
            EligibilityResponse errorResponse = new EligibilityResponse();
            errorResponse.setErrorCode(MGErrorCode.SERVER_RESPONSE_JSON_ERROR);
            errorResponse.setErrorMessage(e.getMessage());
            EligibilityService.notifyResult(this.eligibilityService, this.listener, (String) null, errorResponse);
        } catch (Exception e) {
            EligibilityResponse errorResponse = new EligibilityResponse();
            errorResponse.setErrorCode(MGErrorCode.INTERNAL_ERROR);
            errorResponse.setErrorMessage(e.getMessage());
            EligibilityService.notifyResult(this.eligibilityService, this.listener, (String) null, errorResponse);
        } finally {
            // Sensitive buffers are wiped on every exit path
            CryptoUtils.wipe(activationCode, serverProvisioningKey, deviceIdBytes, issuerCertsData);
        }
    }

    // Decodes an obfuscated string pairwise with a 16-round TEA-style cipher
    private static String decodeCipherString(String input, int length) {
        // Two characters are processed at a time, and each pair goes through 16 rounds whose sum
        // starts at 58224 and drops by 40503 per round. After 16 rounds it reaches -589824, which
        // stays well inside int range.
        char[] chars = input != null ? input.toCharArray() : null;
        String result;
        // DecodeState2.position is shared static state, so the lock stops concurrent callers from
        // moving each other's index.
        synchronized (DecodeState2.lock) {
            char[] out = new char[chars.length];
            DecodeState2.position = 0;
            char[] pair = new char[2];
            while (DecodeState2.position < chars.length) {
                pair[0] = chars[DecodeState2.position];
                pair[1] = chars[DecodeState2.position + 1];
                int value = 58224;
                for (int i = 0; i < 16; i++) {
                    char second = pair[1];
                    char first = pair[0];
                    // Each round undoes the second half with the first half and keys A and D, then
                    // undoes the first half with the new second half and keys B and C. The char
                    // casts wrap every result mod 65536.
                    char decoded = (char) (second - ((first + value) ^ ((first << 4) + cipherKeyA) ^ ((first >>> 5) + cipherKeyD)));
                    pair[1] = decoded;
                    int mixed = (decoded + value) ^ ((decoded << 4) + cipherKeyB);
                    pair[0] = (char) (first - (((decoded >>> 5) + cipherKeyC) ^ mixed));
                    value -= 40503;
                }
                out[DecodeState2.position] = pair[0];
                out[DecodeState2.position + 1] = pair[1];
                DecodeState2.position += 2;
            }
            // Only the first length decoded characters are returned.
            result = new String(out, 0, length);
        }
        return result;
    }

    // Decodes an obfuscated string with a position-dependent XOR key
    private static String decodeXorString(String input, int index) {
        char[] chars = input != null ? input.toCharArray() : null;
        String result;
        // The shared key and index are written under the lock so concurrent callers cannot mix
        // keys.
        synchronized (DecodeState3.lock) {
            DecodeState3.key = index;
            char[] data = new char[chars.length];
            DecodeState3.position = 0;
            while (DecodeState3.position < chars.length) {
                // Multiplication binds tighter than XOR, so each character is XORed with position
                // × key and then with the seed. For example, position 2 with key 3 XORs in 6
                // before the seed.
                data[DecodeState3.position] = (char) (int) (chars[DecodeState3.position] ^ DecodeState3.position * DecodeState3.key ^ xorSeed);
                DecodeState3.position++;
            }
            result = new String(data);
        }
        return result;
    }
}
