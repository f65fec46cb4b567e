/*
 * Each on* method wraps its arguments, together with this dispatcher, in a task object. It then
 * posts that task to the main thread through NotifyHelper. The caller's thread only builds and
 * posts the task; the listener is never called directly from here.
 */
package util.payment.callback;

import com.welrotec.mfs.mwsdk.exception.InternalComponentException;
import com.welrotec.mfs.mwsdk.payment.engine.PaymentService;
import com.welrotec.mfs.mwsdk.payment.engine.TransactionContext;

import util.app.notify.NotifyHelper;

/**
 * Reports the events of one payment service to its listener on the main thread.
 */
public final class ListenerDispatcher {

    /**
     * Package-visible, so code in this package, such as the tasks that are given this dispatcher,
     * can read it.
     */
    final PaymentService callbacks;

    public ListenerDispatcher(PaymentService callbacks) {
        this.callbacks = callbacks;
    }

    public void onReadyToTap() {
        post(new ContactlessReadyTask(this));
    }

    public void onQrDataReady(TransactionContext context) {
        post(new QrDataReadyTask(this, context));
    }

    /**
     * The packed code is passed to the task unchanged.
     */
    public void onQrError(int packedCode) {
        post(new QrErrorCodeTask(this, packedCode));
    }

    public void onQrInputInvalid(InternalComponentException cause) {
        post(new QrInputErrorTask(this, cause));
    }

    public void onQrOutputInvalid() {
        post(new QrOutputErrorTask(this));
    }

    public void onRemoteDataReady(TransactionContext context) {
        post(new RemoteDataReadyTask(this, context));
    }

    public void onRemoteError(int packedCode) {
        post(new RemoteErrorCodeTask(this, packedCode));
    }

    public void onRemoteOutputFailed() {
        post(new RemoteOutputFailureTask(this));
    }

    public void onRemoteOutputInvalid() {
        post(new RemoteOutputInvalidTask(this));
    }

    /**
     * The single route for every event, so all of them go through runOnMainThread.
     */
    private static void post(Runnable task) {
        NotifyHelper.getInstance().runOnMainThread(task);
    }
}
