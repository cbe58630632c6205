/*
 * Shared plumbing for binder proxies: holds the remote binder and its interface descriptor, builds
 * token-stamped request parcels and runs synchronous transactions.
 */
package ads.identifier;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class BinderProxyBase
implements IInterface {
    private final IBinder binder;
    private final String descriptor;

    protected BinderProxyBase(IBinder binder, String descriptor) {
        this.binder = binder;
        this.descriptor = descriptor;
    }

    public IBinder asBinder() {
        return this.binder;
    }

    protected final Parcel newRequestParcel() {
        Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken(this.descriptor);
        return parcel;
    }

    /**
     * Takes ownership of the request and recycles it on every path. On success the caller owns the
     * reply and must recycle it; on a runtime exception the reply is recycled before rethrowing.
     */
    protected final Parcel transactAndRead(int code, Parcel parcel) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            this.binder.transact(code, parcel, reply, 0);
            // Rethrows any exception the remote side wrote before the caller reads a result.
            reply.readException();
            return reply;
        }
        catch (RuntimeException runtimeException) {
            reply.recycle();
            throw runtimeException;
        }
        finally {
            parcel.recycle();
        }
    }
}
