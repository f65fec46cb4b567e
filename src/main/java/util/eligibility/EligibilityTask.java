/*
 * Runs a card eligibility check and reports every outcome to the listener through methods of the
 * owning EligibilityService, never by calling the listener directly. The constructor captures the
 * listener, card bytes, input method, token, account data and extra string. run checks for a
 * context and device support, sets a new session key on the service, gathers connection bytes, a
 * device identifier, a nonce and an optional secret, and has the service build an enrollment
 * request. Only a gateway status of -91 leads to sending it; other statuses are reported as an
 * error code, and the connection bytes and nonce go to CryptoUtils.wipe in the finally block.
 */
package util.eligibility;

import android.content.Context;

import com.welrotec.mfs.mwsdk.mobilegateway.enrollment.InputMethod;
import com.welrotec.mfs.mwsdk.mobilegateway.enrollment.MGErrorCode;
import com.welrotec.mfs.mwsdk.mobilegateway.enrollment.WalletAccountData;
import com.welrotec.mfs.mwsdk.mobilegateway.listener.CardEligibilityListener;
import com.welrotec.mfs.mwsdk.payment.PaymentServiceErrorCode;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;

import util.crypto4.DecodeState;
import util.h.xy.codec.CryptoUtils;
import util.h.xy.codec.TaskExecutor;
import util.sdk.wallet.device.DeviceChecker;
import util.h.xy.gateway.MobileGatewayManager2;
import util.h.xy.request.EnrollmentRequest;
import util.h.xy.request.HttpResponse;
import util.h.xy.request.RequestException;
import util.h.xy.request.RequestExecutor2;

/**
 * カード利用可否チェックを実行するタスククラスです。
 */
final class EligibilityTask implements java.lang.Runnable {

    final CardEligibilityListener listener;

    final InputMethod method;

    final byte[] payload;

    final EligibilityService service;

    final String token;
    /**
     * Static counter shared by all instances; run reassigns it and stepCounter modulo 128 at
     * several branch points.
     */
    private static int phaseCounter = 1;
    final String extra;
    final WalletAccountData accountData;
    private static int stepCounter;
    /**
     * Characters that decodeString copies a slice from, using the first two entries of its int
     * array as start and length.
     */
    private static final char[] charTable = new char[0];

    /**
     * コンストラクタです。
     */
    EligibilityTask(EligibilityService owner, CardEligibilityListener listenerArg, byte[] bytesArg, InputMethod methodArg, String tokenArg, WalletAccountData dataArg, String extraArg) {
        super();
        // Each argument is stored as given, with no checks; run passes most of them straight to
        // buildEnrollmentRequest.
        this.service = owner;
        this.listener = listenerArg;
        this.payload = bytesArg;
        this.method = methodArg;
        this.token = tokenArg;
        this.accountData = dataArg;
        this.extra = extraArg;
    }

    /**
     * カード利用可否チェックを実行し、結果をリスナに通知します。
     */
    @Override
    public final void run() {
        // Declared before try so the finally block can pass them to CryptoUtils.wipe; they are
        // still null there if run fails or returns before they are assigned.
        byte[] nonce = null;
        byte[] rawBytes = null;
        // true when the buffers are wiped as one array instead of pairwise
        boolean wipeAsArray = false;
        try {
            // Without a context no key or request is made; the failure goes through notifyFailure,
            // the same path used for a rejected server reply.
            Context context = TaskExecutor.getInstance().getContext();
            if (context == null) {
                EligibilityResponse eligibilityResponse = new EligibilityResponse();
                eligibilityResponse.setErrorCode(MGErrorCode.CONTEXT_MISSING_ERROR);
                eligibilityResponse.setMessage(decodeString(false, new int[]{}, "").intern());
                this.service.notifyFailure(this.listener, eligibilityResponse);
                return;
            } else if (!DeviceChecker.isSupported(context)) {
                EligibilityResponse eligibilityResponse = new EligibilityResponse();
                eligibilityResponse.setErrorCode(MGErrorCode.BLOCKED_SECURE_WALLET_ENROLLMENT_REQUIRED);
                eligibilityResponse.setMessage(decodeString(false, new int[]{}, "").intern());
                this.service.notifyFailure(this.listener, eligibilityResponse);
                return;
            }
            // Set before the request is built, so each run starts with a fresh key on the service.
            this.service.setSessionKey(CryptoUtils.generateKey());
            ConnectionConfig config = (ConnectionConfig) CardProductClient.getInstance().fetch(decodeString(true, new int[]{}, null).intern());
            rawBytes = config.getRawBytes();
            // getBytes uses the platform default charset here, while the result is read back as
            // UTF-8 when the request is built.
            byte[] bytes = CryptoUtils.getDeviceId(TaskExecutor.getInstance().getContext()).getBytes();
            nonce = CryptoUtils.getNonce();
            String detail;
            // A null secret gives an empty detail string; otherwise the secret bytes are read as
            // UTF-8, calling getSecret a second time.
            if ((CryptoUtils.getSecret() == null ? (char) 11 : 21) != 21) {
                int i = phaseCounter + 59;
                stepCounter = i % 128;
                if ((i % 2 != 0 ? '\'' : 26) == '\'') {
                    throw new NullPointerException();
                }
                detail = "";
            } else {
                detail = new String(CryptoUtils.getSecret(), StandardCharsets.UTF_8);
            }
            // Connection bytes, device id and nonce are each turned into UTF-8 strings, so the
            // request receives text rather than the arrays.
            EnrollmentRequest enrollmentRequest = this.service.buildEnrollmentRequest(this.service.getGatewayConfig(), this.payload, this.method, this.token, new String(rawBytes, StandardCharsets.UTF_8), new String(bytes, StandardCharsets.UTF_8), new String(nonce, StandardCharsets.UTF_8), detail, this.accountData, this.extra);
            byte status = MobileGatewayManager2.getInstance().getStatus();
            if (status == -91) {
                // A suspicious device is reported as an error code and nothing is sent; the
                // counter parity picks the formula, so for a DEVICE_SUSPICIOUS ordinal of 2 the
                // even branch gives (2 + 40) ^ 0x1b = 49 and the odd branch gives 2 << 8 | 0x5c =
                // 604.
                if (this.service.isDeviceSuspicious()) {
                    int anInt3 = stepCounter + 63;
                    phaseCounter = anInt3 % 128;
                    int anInt;
                    if (anInt3 % 2 == 0) {
                        anInt = (PaymentServiceErrorCode.DEVICE_SUSPICIOUS.ordinal() + 40) ^ 0x1b;
                        this.service.notifyErrorCode(this.listener, anInt);
                        // Makes the finally block wipe through a five-slot array holding rawBytes
                        // at index 0 and nonce at index 1 instead of the two-argument call.
                        wipeAsArray = true;
                        return;
                    }
                    anInt = PaymentServiceErrorCode.DEVICE_SUSPICIOUS.ordinal() << 8 | 0x5c;
                    this.service.notifyErrorCode(this.listener, anInt);
                    return;
                }
                HttpResponse httpResponse = RequestExecutor2.getInstance().execute(enrollmentRequest);
                new String(httpResponse.getBody(), StandardCharsets.UTF_8);
                // The parsed code string decides the outcome: if HttpResponse.matchesFirstToken
                // rejects it, the listener gets a failure carrying that code as detail and a
                // message built from the same response.
                String parse = CardSessionManager.getInstance().parse(httpResponse);
                if (!HttpResponse.matchesFirstToken(parse)) {
                    EligibilityResponse eligibilityResponse = new EligibilityResponse();
                    eligibilityResponse.setDetail(parse);
                    eligibilityResponse.setMessage(CardSessionManager.getInstance().build(httpResponse));
                    this.service.notifyFailure(this.listener, eligibilityResponse);
                    return;
                }
                int anInt2 = phaseCounter + 57;
                stepCounter = anInt2 % 128;
                // Only an accepted reply reaches the service's response handler, which receives
                // the listener with it.
                this.service.handleEligibilityResponse(httpResponse, this.listener);
                return;
            }
            int anInt2 = phaseCounter + 41;
            stepCounter = anInt2 % 128;
            // The status byte fills the low bits beside the ordinal, so an ordinal of 2 and a
            // status of 3 give 2 << 8 | 3 = 515.
            int anInt = PaymentServiceErrorCode.DEVICE_SUSPICIOUS.ordinal() << 8 | status;
            this.service.notifyErrorCode(this.listener, anInt);
        } catch (RequestException e) {
            EligibilityResponse eligibilityResponse = CryptoUtils.toResponse(e);
            this.service.notifyError(this.listener, eligibilityResponse);
            return;
        } catch (JSONException e2) {
            EligibilityResponse eligibilityResponse = new EligibilityResponse();
            eligibilityResponse.setErrorCode(MGErrorCode.SERVER_RESPONSE_JSON_ERROR);
            eligibilityResponse.setMessage(e2.getMessage());
            this.service.notifyError(this.listener, eligibilityResponse);
            return;
        } catch (Exception e3) {
            EligibilityResponse eligibilityResponse = new EligibilityResponse();
            eligibilityResponse.setErrorCode(MGErrorCode.INTERNAL_ERROR);
            eligibilityResponse.setMessage(e3.getMessage());
            this.service.notifyError(this.listener, eligibilityResponse);
            return;
        } finally {
            if (wipeAsArray) {
                byte[][] buffers = new byte[5][];
                buffers[0] = rawBytes;
                buffers[1] = nonce;
                CryptoUtils.wipe(buffers);
            } else {
                CryptoUtils.wipe(rawBytes, nonce);
            }
        }
        // Reached only after the non -91 status branch, since every other branch returns before
        // this point.
        int anInt4 = stepCounter + 31;
        phaseCounter = anInt4 % 128;
        if (anInt4 % 2 == 0) {
            throw new NullPointerException();
        }
    }

    /**
     * 難読化された文字列を復号します。
     */
    private static String decodeString(boolean z, int[] iArr, String str) throws UnsupportedEncodingException {
        // Takes iArr[1] chars from charTable at iArr[0], then in order applies the str step, a
        // left rotation by iArr[3], a reversal when z is true and a subtraction of iArr[2] from
        // each char. In the str step each char is doubled, plus 1 where the matching byte is 1,
        // minus the previous output char: chars 3 and 5 with bytes 1 and 0 give 7, then 10 - 7 =
        // 3. A rotation of 2 on "abcde" gives "cdeab".
        String str2;
        byte[] bytes = str != null ? str.getBytes("") : null;
        // DecodeState.index is a static loop counter shared by all callers, so the whole decode
        // runs under DecodeState.lock to keep concurrent calls from moving each other's index.
        synchronized (DecodeState.lock) {
            int i = iArr[0];
            int i2 = iArr[1];
            int i3 = iArr[2];
            int i4 = iArr[3];
            char[] cArr = new char[i2];
            System.arraycopy(charTable, i, cArr, 0, i2);
            if (bytes != null) {
                char[] cArr2 = new char[i2];
                char c = 0;
                DecodeState.index = 0;
                while (DecodeState.index < i2) {
                    if (bytes[DecodeState.index] == 1) {
                        cArr2[DecodeState.index] = (char) (((cArr[DecodeState.index] << 1) + 1) - c);
                    } else {
                        cArr2[DecodeState.index] = (char) ((cArr[DecodeState.index] << 1) - c);
                    }
                    c = cArr2[DecodeState.index];
                    DecodeState.index++;
                }
                cArr = cArr2;
            }
            if (i4 > 0) {
                char[] cArr3 = new char[i2];
                System.arraycopy(cArr, 0, cArr3, 0, i2);
                System.arraycopy(cArr3, 0, cArr, i2 - i4, i4);
                System.arraycopy(cArr3, i4, cArr, 0, i2 - i4);
            }
            if (z) {
                char[] cArr4 = new char[i2];
                DecodeState.index = 0;
                while (DecodeState.index < i2) {
                    cArr4[DecodeState.index] = cArr[(i2 - DecodeState.index) - 1];
                    DecodeState.index++;
                }
                cArr = cArr4;
            }
            if (i3 > 0) {
                DecodeState.index = 0;
                while (DecodeState.index < i2) {
                    cArr[DecodeState.index] = (char) (cArr[DecodeState.index] - iArr[2]);
                    DecodeState.index++;
                }
            }
            str2 = new String(cArr);
        }
        return str2;
    }
}
