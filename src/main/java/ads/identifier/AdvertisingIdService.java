/*
 * Binder interface for reading the advertising identifier and for reading or setting the
 * limit-ad-tracking flag, where any call can fail remotely.
 */
package ads.identifier;

import android.os.IInterface;
import android.os.RemoteException;

public interface AdvertisingIdService
extends IInterface {
    public String getAdvertisingId() throws RemoteException;

    public boolean isLimitAdTrackingEnabled() throws RemoteException;

    public boolean setLimitAdTrackingEnabled(boolean enabled) throws RemoteException;
}
