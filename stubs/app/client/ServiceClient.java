// Stand-in for Play services (play-services-base is an AAR that no registry here serves as a
// jar): its GmsClient, under the name the project's copy (app.telemetry) imports: the members a
// service client defines. Plain, like BaseServiceClient.
package app.client;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import app.callback.ConnectedListener;
import app.callback.ConnectionFailedListener;
import service.Feature;

public abstract class ServiceClient extends BaseServiceClient {
    protected ServiceClient(Context context, Looper looper, int serviceId, ServiceClientSettings settings, ConnectedListener connectedListener, ConnectionFailedListener failedListener) {
    }

    public abstract int getMinimumVersion();

    protected abstract IInterface createServiceInterface(IBinder service);

    public abstract Feature[] getApiFeatures();

    protected abstract Bundle getConnectionBundle();

    protected abstract String getServiceDescriptor();

    protected abstract String getStartServiceAction();

    protected abstract boolean hasServiceFlag();
}
