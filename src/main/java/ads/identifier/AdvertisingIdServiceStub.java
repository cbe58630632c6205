/*
 * Converts a raw binder into the service interface, preferring an in-process implementation and
 * falling back to a transaction proxy.
 */
package ads.identifier;

import android.os.IBinder;
import android.os.IInterface;

public abstract class AdvertisingIdServiceStub
extends BinderStubBase
implements AdvertisingIdService {
    public static AdvertisingIdService asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        // A null binder gives null; a local object registered under the descriptor is returned
        // directly, with no parcel marshalling.
        IInterface iInterface = binder.queryLocalInterface("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
        if (iInterface instanceof AdvertisingIdService) {
            return (AdvertisingIdService) iInterface;
        }
        return new AdvertisingIdServiceProxy(binder);
    }
}
