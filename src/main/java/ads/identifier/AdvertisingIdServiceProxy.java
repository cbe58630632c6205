/*
 * Client-side proxy that turns each interface call into a binder transaction. It builds a request
 * parcel stamped with the interface token and sends it under a fixed transaction code. It then
 * reads the typed result from the reply and recycles the reply.
 */
package ads.identifier;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class AdvertisingIdServiceProxy
extends BinderProxyBase
implements AdvertisingIdService {
    AdvertisingIdServiceProxy(IBinder binder) {
        super(binder, "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
    }

    @Override
    public final String getAdvertisingId() throws RemoteException {
        Parcel parcel = this.transactAndRead(1, this.newRequestParcel());
        String id = parcel.readString();
        parcel.recycle();
        return id;
    }

    @Override
    public final boolean isLimitAdTrackingEnabled() throws RemoteException {
        // Code 6, not the interface's method position, selects this query, so codes must match
        // what the remote side expects.
        Parcel parcel = this.transactAndRead(6, this.newRequestParcel());
        boolean enabled = ParcelHelper.readBoolean(parcel);
        parcel.recycle();
        return enabled;
    }

    @Override
    public final boolean setLimitAdTrackingEnabled(boolean enabled) throws RemoteException {
        Parcel parcel = this.newRequestParcel();
        ParcelHelper.writeBoolean(parcel, enabled);
        // transactAndRead recycles the request parcel, so the variable is reused to hold the
        // reply.
        parcel = this.transactAndRead(2, parcel);
        enabled = ParcelHelper.readBoolean(parcel);
        parcel.recycle();
        return enabled;
    }
}
