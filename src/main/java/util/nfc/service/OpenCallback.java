/*
 * Binder contract for a two-method result callback. Stub receives transactions in the implementing
 * process and dispatches them, while Proxy marshals calls from another process into Parcels.
 * asInterface hands back the local object when the binder is in this process and otherwise wraps
 * it in a Proxy. Both sides must agree on the descriptor string, on code 1 for the one-string
 * onResult and code 2 for the two-string one, and on argument order.
 */
package util.nfc.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface OpenCallback extends IInterface {

    void onResult(String errMsg) throws RemoteException;

    void onResult(String msgId, String value) throws RemoteException;

    abstract class Stub extends Binder implements OpenCallback {

        public Stub() {
            // Registering under the descriptor lets queryLocalInterface in this process return
            // this object directly, without marshalling.
            this.attachInterface(this, "com.huawei.nfc.sdk.service.IUMPSOpenCallback");
        }

        public static OpenCallback asInterface(IBinder binder) {
            // A null binder yields a null interface rather than a Proxy.
            if (binder == null) return null;
            IInterface iInterface = binder.queryLocalInterface("com.huawei.nfc.sdk.service.IUMPSOpenCallback");
            if (iInterface != null && iInterface instanceof OpenCallback)
                return (OpenCallback) iInterface;
            return new Proxy(binder);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String descriptor = "com.huawei.nfc.sdk.service.IUMPSOpenCallback";
            switch (code) {
                case 1:
                    // enforceInterface rejects a parcel whose leading token is not this descriptor
                    // before any argument is read.
                    data.enforceInterface(descriptor);
                    this.onResult(data.readString());
                    reply.writeNoException();
                    return true;
                case 2:
                    data.enforceInterface(descriptor);
                    this.onResult(data.readString(), data.readString());
                    reply.writeNoException();
                    return true;
                // Answered with the descriptor alone and no token check, so a caller can ask which
                // interface this binder implements.
                case 1598968902:
                    reply.writeString(descriptor);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        public static OpenCallback getDefaultImpl() {
            return Proxy.defaultImpl;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        static final class Proxy implements OpenCallback {
            /**
             * Static and shared by every proxy; when set, it receives any call whose transact
             * returns false.
             */
            public static OpenCallback defaultImpl;
            private IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public final IBinder asBinder() {
                return this.remote;
            }

            @Override
            public final void onResult(String errMsg) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.huawei.nfc.sdk.service.IUMPSOpenCallback");
                    data.writeString(errMsg);
                    // With flags 0 the call blocks until the other side replies; false means the
                    // code went unhandled there.
                    boolean status = this.remote.transact(1, data, reply, 0);
                    if (!status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onResult(errMsg);
                        return;
                    }
                    // Rethrows an exception recorded by the Stub side; after writeNoException it
                    // returns normally.
                    reply.readException();
                } finally {
                    // Both parcels return to the pool on every path, including the fallback return
                    // and a thrown exception.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final void onResult(String msgId, String value) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.huawei.nfc.sdk.service.IUMPSOpenCallback");
                    // Must match the order of the two reads in case 2 of onTransact.
                    data.writeString(msgId);
                    data.writeString(value);
                    boolean status = this.remote.transact(2, data, reply, 0);
                    if (!status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onResult(msgId, value);
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
