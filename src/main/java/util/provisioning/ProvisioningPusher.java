package util.provisioning;

import com.welrotec.mfs.mwsdk.utils.async.AsyncResult;

/**
 * Collects the outcome of a provisioning push: the last result reported and whether the push completed.
 */
final class ProvisioningPusher {

    private static AsyncResult<?> lastResult;
    private static boolean pushComplete;

    private ProvisioningPusher() {
    }

    static synchronized void notifyResult(AsyncResult<?> result) {
        lastResult = result;
    }

    static synchronized void markPushComplete() {
        pushComplete = true;
    }
}
