// Stand-in for Play services (play-services-base is an AAR that no registry here serves as a
// jar): the binder proxy of the client-telemetry service. Plain: it sends nothing.
package app.telemetry;

import android.os.IBinder;
import android.os.IInterface;

import app.client.TelemetryRecord;

final class TelemetryServiceStub implements IInterface {
    private final IBinder binder;

    TelemetryServiceStub(IBinder binder) {
        this.binder = binder;
    }

    public IBinder asBinder() {
        return binder;
    }

    void sendTelemetry(TelemetryRecord record) {
    }
}
