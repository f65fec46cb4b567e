/*
 * Delivers a data-change event by calling onDataChanged on the listener; a failed delivery is
 * ignored.
 */
package util.tapandpay.internal;

import com.google.android.gms.common.api.internal.ListenerHolder.Notifier;
import com.google.android.gms.tapandpay.TapAndPay.DataChangedListener;

final class DataChangedNotifier implements Notifier<DataChangedListener>
{
    public final void notifyListener(DataChangedListener listener) { listener.onDataChanged(); }
    public final void onNotifyListenerFailed() { }
}
