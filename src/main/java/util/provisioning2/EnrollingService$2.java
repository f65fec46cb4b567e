/*
 * Runnable that stores one captured string through PayloadReader.instance.storeValue and then
 * calls the outer EnrollingService's access$4400, with access$5200 called first. An
 * InternalComponentException from those calls is caught, access$5200 runs again and the
 * exception's message is read, so run returns normally instead of passing the exception on.
 */
package util.provisioning2;

import com.welrotec.mfs.mwsdk.exception.InternalComponentException;

import util.payload.PayloadReader;

final class EnrollingService$2 implements Runnable {
    // Control-flow counters
    private static int mirror = 1;
    /**
     * Never assigned in this class, so it stays 0 for every run.
     */
    private static int counter;
    final /* synthetic */ EnrollingService this$0;
    final /* synthetic */ String val$value;

    EnrollingService$2(EnrollingService service, String value) {
        super();
        this.this$0 = service;
        this.val$value = value;
    }

    @Override
    public final void run() {
        // With counter at 0, step is 43, mirror becomes 43 and odd is 1, so the first branch below
        // is the one taken.
        int step = counter + 44 - 1;
        mirror = step % 128;
        int odd = step % 2 == 0 ? 0 : 1;
        done: {
            Throwable error;
            failed: {
                try {
                    if (odd == 1) {
                        EnrollingService.access$5200();
                        PayloadReader.instance.storeValue(this.val$value);
                        EnrollingService.access$4400(this$0);
                        // Skips the failure handling; mirror is then set to 63 at the end.
                        break done;
                    }
                    EnrollingService.access$5200();
                    PayloadReader.instance.storeValue(this.val$value);
                    EnrollingService.access$4400(this$0);
                } catch (InternalComponentException e) {
                    error = e;
                    break failed;
                }
                try {
                    try {
                        if (false) {
                            throw (InternalComponentException) null;
                        }
                        ((EnrollingService$2) null).super$hashCode();
                        throw null;
                    } catch (InternalComponentException e) {
                        error = e;
                    }
                } catch (Throwable e) {
                    throw e;
                }
            }
            EnrollingService.access$5200();
            error.getMessage();
        }
        int nextStep = counter + 63;
        mirror = nextStep % 128;
        int parity = nextStep % 2;
    }

    private int super$hashCode() {
        return super.hashCode();
    }
}
