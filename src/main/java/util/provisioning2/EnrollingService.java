package util.provisioning2;

import com.welrotec.mfs.mwsdk.provisioning.listener.EnrollingServiceListener;
import com.welrotec.mfs.mwsdk.provisioning.listener.PushServiceListener;
import com.welrotec.mfs.mwsdk.provisioning.model.EnrollmentStatus;
import com.welrotec.mfs.mwsdk.provisioning.model.ProvisioningServiceError;
import com.welrotec.mfs.mwsdk.provisioning.model.ProvisioningServicePinType;
import com.welrotec.mfs.mwsdk.sdkconfig.BusinessService;

import util.app.notify.NotifyHelper;
import util.h.xy.error.CipherProvider;
import util.h.xy.error.CodedException;
import util.provision.ProvisionException;

/**
 * Enrollment of this device with the provisioning service: runs an {@link EnrollmentManager} and stores what
 * the service returned (the enrollment id and the key payloads), then reports completion.
 */
public final class EnrollingService implements BusinessService {

    private static final String TAG = EnrollingService.class.getName();
    private static final EnrollingService INSTANCE = new EnrollingService();

    private EnrollmentManager manager;
    private volatile boolean enrolled;

    private EnrollingService() {
    }

    public static EnrollingService getInstance() {
        return INSTANCE;
    }

    public EnrollmentStatus isEnrolled() {
        return enrolled ? EnrollmentStatus.ENROLLMENT_COMPLETE : EnrollmentStatus.NOT_ENROLLED;
    }

    /**
     * Enrolls the device for {@code accountId}: the listener is asked for the code (a {@link
     * ProvisioningServicePinType#MOBILE_PIN} twice), the callback hears of completion or failure.
     */
    public synchronized void enroll(String accountId, ProvisioningServicePinType pinType,
            EnrollingServiceListener listener, PushServiceListener callback) {
        manager = new EnrollmentManager(accountId, pinType, listener, callback);
        manager.start();
    }

    /** Stores an enrollment's results on a worker thread. */
    synchronized void storeEnrollment(EnrollmentManager source, String enrollmentId, byte[] keyA, byte[] keyB) {
        manager = source;
        new Thread(new EnrollingService$2(this, enrollmentId)).start();
        new Thread(new EnrollingService$5(this, keyA, new byte[0], keyB, new byte[0])).start();
    }

    /** The enrollment id is stored: the device counts as enrolled. */
    static void access$4400(EnrollingService service) {
        service.enrolled = true;
    }

    /** The payloads are stored but the device key is not in place yet: done, the key follows later. */
    static void access$4600(EnrollingService service, byte[] payload) throws ProvisionException {
        if (payload == null || payload.length == 0) {
            throw new ProvisionException("empty provisioning payload");
        }
        NotifyHelper.getInstance().post(new CompleteRunnable(service.manager, "payload stored, device key pending"));
    }

    static String access$5200() {
        return TAG;
    }

    static void access$5800(EnrollingService service, ProvisioningServiceError error) {
        NotifyHelper.getInstance().post(new ErrorCallbackRunnable(service.manager, error));
    }

    /** The device key is in place: checked usable, then the enrollment is complete. */
    static void access$6300(EnrollingService service) throws CodedException {
        CipherProvider.instance.getCipher();
        new CompletionScheduler(service.manager).schedule();
    }
}
