package util.provisioning2;

import com.welrotec.mfs.mwsdk.provisioning.listener.EnrollingServiceListener;

/**
 * Worker step of an enrollment: checks the device, then asks the listener for the code.
 */
final class CodeRequestTask implements Runnable {

    final EnrollmentManager manager;
    final EnrollingServiceListener listener;

    CodeRequestTask(EnrollmentManager manager, EnrollingServiceListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void run() {
        manager.requestCode(this);
    }
}
