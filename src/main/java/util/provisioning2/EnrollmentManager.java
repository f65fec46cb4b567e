/*
 * Drives one enrollment through its steps. start records the manager as the current one and runs
 * CodeRequestTask on a new thread, which calls requestCode: a device status other than
 * STATUS_CLEAN ends there with two runnables carrying the status, otherwise a runnable asking for
 * the code is posted. The two random values made at construction are registered with VerifierImpl
 * together with a PinCallback and a ResponseCallback, which reach this object's state through the
 * static accessors. processEnrollment sends the code and hands the returned keys to
 * EnrollingService, and prepareState wipes the secrets of the current manager before completion is
 * reported.
 */
package util.provisioning2;

import com.welrotec.mfs.mwsdk.exception.InternalComponentException;
import com.welrotec.mfs.mwsdk.provisioning.listener.EnrollingServiceListener;
import com.welrotec.mfs.mwsdk.provisioning.listener.PushServiceListener;
import com.welrotec.mfs.mwsdk.provisioning.model.ProvisioningServiceCodeType;
import com.welrotec.mfs.mwsdk.provisioning.model.ProvisioningServiceError;
import com.welrotec.mfs.mwsdk.provisioning.model.ProvisioningServiceErrorCodes;
import com.welrotec.mfs.mwsdk.provisioning.model.ProvisioningServicePinType;
import com.welrotec.mfs.mwsdk.utils.async.AsyncResult;

import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import util.app.notify.NotifyHelper;
import util.card.status.ProvisioningErrorMapper;
import util.h.xy.gateway.MobileGatewayManager2;
import util.provisioning.AuthRequest;
import util.provisioning.BasePacket;
import util.provisioning.KeyPairPacket;
import util.sdk.core.pin.PinManager;
import util.sdk.internal.verifier.VerifierImpl;
import util.session.SessionManager;

/**
 * One enrollment with the provisioning service: asks the cardholder for the code (a mobile PIN is asked twice),
 * checks the device, sends the code and a fresh key, and hands the keys the service returns to
 * {@link EnrollingService}.
 */
final class EnrollmentManager {

    /** Device security status meaning "no finding". */
    static final byte STATUS_CLEAN = -91;

    /**
     * The enrollment started last; guarded by the class lock in start and prepareState, and
     * cleared once its outcome is about to be reported.
     */
    private static EnrollmentManager current;

    private final String accountId;
    private final ProvisioningServicePinType pinType;
    private final EnrollingServiceListener listener;
    private final PushServiceListener callback;
    /**
     * Fresh 16-byte random values for each manager, registered with the verifier in the
     * constructor.
     */
    private final byte[] keyMaterialA = randomName();
    private final byte[] keyMaterialB = randomName();
    private ProvisioningServiceCodeType codeType;
    private byte[] secretA;
    private byte[] secretB;

    EnrollmentManager(String accountId, ProvisioningServicePinType pinType, EnrollingServiceListener listener,
            PushServiceListener callback) {
        this.accountId = accountId;
        this.pinType = pinType;
        this.listener = listener;
        this.callback = callback;
        VerifierImpl.expect(keyMaterialA, new PinCallback(this));
        VerifierImpl.expect(keyMaterialB, new ResponseCallback(this));
    }

    /** Starts the enrollment on a worker thread. */
    void start() {
        synchronized (EnrollmentManager.class) {
            current = this;
        }
        new Thread(new CodeRequestTask(this, listener)).start();
    }

    /** Reports a suspicious device, or asks for the code: what {@link CodeRequestTask} runs. */
    void requestCode(CodeRequestTask task) {
        byte status;
        try {
            status = MobileGatewayManager2.getInstance().getStatus();
        } catch (InternalComponentException e) {
            // A failed status read gives 0, which differs from STATUS_CLEAN, so the device is then
            // treated as suspicious.
            status = 0;
        }
        if (status != STATUS_CLEAN) {
            // Both runnables are posted in this order, and the code is not asked for.
            NotifyHelper.getInstance().post(new SuspiciousDeviceNotifyRunnable(this, status));
            NotifyHelper.getInstance().post(new SuspiciousDeviceErrorRunnable(this, status));
            return;
        }
        NotifyHelper.getInstance().post(new CodeRequiredRunnable(task));
    }

    static PushServiceListener getCallback(EnrollmentManager manager) {
        return manager.callback;
    }

    static EnrollingServiceListener getListener(EnrollmentManager manager) {
        return manager.listener;
    }

    /** Names the step taking the first code entered. */
    static byte[] getKeyMaterialA(EnrollmentManager manager) {
        return manager.keyMaterialA;
    }

    /** Names the step taking the confirmation of a mobile PIN. */
    static byte[] getKeyMaterialB(EnrollmentManager manager) {
        return manager.keyMaterialB;
    }

    static ProvisioningServicePinType getPinType(EnrollmentManager manager) {
        return manager.pinType;
    }

    static byte[] getSecretA(EnrollmentManager manager) {
        return manager.secretA;
    }

    static byte[] getSecretB(EnrollmentManager manager) {
        return manager.secretB;
    }

    static void setSecretA(EnrollmentManager manager, byte[] secret) {
        manager.secretA = secret;
    }

    static void setSecretB(EnrollmentManager manager, byte[] secret) {
        manager.secretB = secret;
    }

    static void setCodeType(EnrollmentManager manager, ProvisioningServiceCodeType type) {
        manager.codeType = type;
    }

    /** Ends the current enrollment before its outcome is reported: its secrets are wiped. */
    static void prepareState() {
        synchronized (EnrollmentManager.class) {
            if (current != null) {
                // Zeroing the arrays before dropping the references clears the secret bytes
                // themselves, also for any other holder of the same arrays.
                for (byte[] secret : new byte[][]{current.secretA, current.secretB}) {
                    if (secret != null) {
                        Arrays.fill(secret, (byte) 0);
                    }
                }
                current.secretA = null;
                current.secretB = null;
                current = null;
            }
        }
    }

    /**
     * Sends {@code code} with {@code key}; when a confirmation is given it must equal the code. All four
     * buffers are wiped afterwards.
     */
    static void processEnrollment(EnrollmentManager manager, byte[] code, byte[] key, byte[] confirmation,
            byte[] spareKey) {
        try {
            // MessageDigest.isEqual compares without stopping at the first difference and also
            // fails on differing lengths, so "1234" against "12345" is refused as a wrong
            // activation code.
            if (confirmation != null && !MessageDigest.isEqual(code, confirmation)) {
                NotifyHelper.getInstance().post(new ErrorCallbackRunnable(manager, new ProvisioningServiceError(
                        ProvisioningServiceErrorCodes.ENROLLMENT_WRONG_ACTIVATION_CODE, 0, -1, null,
                        "confirmation differs", null)));
                return;
            }
            AsyncResult<BasePacket> result = new AuthRequest(manager.accountId, SessionManager.instance.getSessionId(),
                    code, key).execute();
            if (!result.isSuccessful()) {
                NotifyHelper.getInstance().post(new ErrorCallbackRunnable(manager,
                        ProvisioningErrorMapper.fromAsyncResult(result)));
                return;
            }
            // Only a mobile PIN is kept by the PIN manager, and it is handed over before the
            // finally block zeroes the code array.
            if (manager.codeType == ProvisioningServiceCodeType.MOBILE_PIN) {
                PinManager.getInstance().setPin(code);
            }
            // A successful auth result is expected to carry a KeyPairPacket; the id stored with
            // its keys is the account id.
            KeyPairPacket keys = (KeyPairPacket) result.getResult();
            EnrollingService.getInstance().storeEnrollment(manager, manager.accountId, keys.getKeyA(), keys.getKeyB());
        } finally {
            // Runs on every path, including the early returns for a differing confirmation and a
            // failed request; null buffers, such as an absent confirmation, are skipped.
            for (byte[] buffer : new byte[][]{code, key, confirmation, spareKey}) {
                if (buffer != null) {
                    Arrays.fill(buffer, (byte) 0);
                }
            }
        }
    }

    private static byte[] randomName() {
        byte[] name = new byte[16];
        new SecureRandom().nextBytes(name);
        return name;
    }
}
