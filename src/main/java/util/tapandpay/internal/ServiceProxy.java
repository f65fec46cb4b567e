/*
 * Serves as the base for Binder client proxies: a subclass builds a request with createParcel,
 * which writes the interface token first, appends its arguments and passes the parcel to transact.
 */
package util.tapandpay.internal;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class ServiceProxy implements IInterface
{
    private final IBinder binder;
    private final String interfaceToken;

    protected ServiceProxy(final IBinder binder, final String interfaceToken) {
        this.binder = binder;
        this.interfaceToken = interfaceToken;
    }

    @Override
    public IBinder asBinder() {
        return this.binder;
    }

    protected final Parcel createParcel() {
        final Parcel data = Parcel.obtain();
        data.writeInterfaceToken(this.interfaceToken);
        return data;
    }

    // Sends the call and recycles both parcels afterwards.
    protected final void transact(final int code, final Parcel parcel) throws RemoteException {
        // Flags 0 make this a blocking two-way call; readException rethrows an exception reported
        // by the remote side, and any other reply content is discarded.
        final Parcel reply = Parcel.obtain();
        try {
            this.binder.transact(code, parcel, reply, 0);
            reply.readException();
        }
        finally {
            // The caller's parcel is recycled here, so it must not be touched after transact
            // returns.
            parcel.recycle();
            reply.recycle();
        }
    }
}
