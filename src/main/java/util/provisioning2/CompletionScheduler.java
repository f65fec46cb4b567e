package util.provisioning2;

import util.app.notify.NotifyHelper;

/**
 * Reports a finished enrollment to its push listener on the main thread.
 */
final class CompletionScheduler {

    final EnrollmentManager manager;

    CompletionScheduler(EnrollmentManager manager) {
        this.manager = manager;
    }

    void schedule() {
        EnrollmentManager.prepareState();
        NotifyHelper.getInstance().post(new CompletionRunnable(this));
    }
}
