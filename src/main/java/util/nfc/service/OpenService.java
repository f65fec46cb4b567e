/*
 * Binder contract for a service with one call that takes a callback object. The Proxy sends the
 * callback's binder in a parcel, and the Stub turns the received binder back into an OpenCallback
 * before calling open. open returns no value, so the reply carries only an exception status.
 * Unlike the callback's Stub, this Stub does not define asBinder, so a concrete subclass must
 * supply it.
 */
package util.nfc.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface OpenService extends IInterface
{
    void open(OpenCallback cb) throws RemoteException;

    abstract class Stub extends Binder implements OpenService {

        public Stub() {
            this.attachInterface(this, "com.huawei.nfc.sdk.service.IUMPSOpenService");
        }

        public static OpenService asInterface(IBinder binder) {
            if (binder == null) return null;
            IInterface iInterface = binder.queryLocalInterface("com.huawei.nfc.sdk.service.IUMPSOpenService");
            if (iInterface != null && iInterface instanceof OpenService)
                return (OpenService) iInterface;
            return new Proxy(binder);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String descriptor = "com.huawei.nfc.sdk.service.IUMPSOpenService";
            switch (code) {
                case 1:
                    data.enforceInterface(descriptor);
                    // A null binder becomes a null callback; otherwise open gets either the local
                    // object or a Proxy that calls back into the sender's process.
                    this.open(OpenCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case 1598968902:
                    // Replies with the descriptor without a token check, so a caller can learn
                    // which interface this binder implements.
                    reply.writeString(descriptor);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        public static OpenService getDefaultImpl() {
            return Proxy.defaultImpl;
        }

        static final class Proxy implements OpenService {
            /**
             * Shared by every proxy and used only when transact returns false.
             */
            public static OpenService defaultImpl;
            private IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public final IBinder asBinder() {
                return this.remote;
            }

            @Override
            public final void open(OpenCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.huawei.nfc.sdk.service.IUMPSOpenService");
                    // A null callback goes out as a null binder, which the receiving Stub turns
                    // back into null.
                    IBinder cb = callback != null ? callback.asBinder() : null;
                    data.writeStrongBinder(cb);
                    boolean status = this.remote.transact(1, data, reply, 0);
                    if (!status && Stub.getDefaultImpl() != null) {
                        // The fallback runs in this process with the original callback object.
                        Stub.getDefaultImpl().open(callback);
                        return;
                    }
                    // Rethrows an exception recorded by the service side.
                    reply.readException();
                } finally {
                    // Parcels are recycled on every exit path.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

}
