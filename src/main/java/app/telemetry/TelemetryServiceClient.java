/*
 * Connects to the client telemetry service in Google Play services. Through these overrides the
 * base ServiceClient gets the start action, the service descriptor, the required features and a
 * connection bundle built from the options stored at construction. It gets back from
 * createServiceInterface the stub that TelemetryRequestCallback later calls sendTelemetry on. Most
 * overrides return fixed values, so every instance describes the same service.
 */
package app.telemetry;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import app.callback.ConnectedListener;
import app.callback.ConnectionFailedListener;
import app.client.ServiceClient;
import app.client.ServiceClientSettings;
import app.client.TelemetryOptions;
import app.constants.TelemetryFeatures;
import service.Feature;

public final class TelemetryServiceClient extends ServiceClient {
    private final TelemetryOptions options;

    public TelemetryServiceClient(Context context, Looper looper, ServiceClientSettings clientSettings, TelemetryOptions options, ConnectedListener connectionCallbacks, ConnectionFailedListener connectionFailedListener) {
        super(context, looper, 270, clientSettings, connectionCallbacks, connectionFailedListener);
        this.options = options;
    }

    @Override
    public final int getMinimumVersion() {
        return 203400000;
    }

    @Override
    protected final IInterface createServiceInterface(IBinder service) {
        TelemetryServiceStub telemetryServiceStub = null;
        if (service == null) {
            telemetryServiceStub = null;
        } else {
            // This descriptor matches the one getServiceDescriptor returns, so both lookups name
            // the same interface.
            IInterface local = service.queryLocalInterface("com.google.android.gms.common.internal.service.IClientTelemetryService");
            if (local instanceof TelemetryServiceStub) {
                telemetryServiceStub = (TelemetryServiceStub) local;
            } else {
                telemetryServiceStub = new TelemetryServiceStub(service);
            }
        }

        return telemetryServiceStub;
    }

    @Override
    public final Feature[] getApiFeatures() {
        return TelemetryFeatures.FEATURES;
    }

    @Override
    protected final Bundle getConnectionBundle() {
        // Rebuilt from the stored options each time the base class asks for it.
        return options.toBundle();
    }

    @Override
    protected final String getServiceDescriptor() {
        return "com.google.android.gms.common.internal.service.IClientTelemetryService";
    }

    @Override
    protected final String getStartServiceAction() {
        return "com.google.android.gms.common.telemetry.service.START";
    }

    @Override
    protected final boolean hasServiceFlag() {
        return true;
    }

}
