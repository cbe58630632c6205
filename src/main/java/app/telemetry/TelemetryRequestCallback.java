/*
 * Carries one telemetry record into a write call. Given a connected client, it sends the record
 * over the client's service interface and completes the call's result with null. The casts assume
 * the client is a TelemetryServiceClient whose interface is a TelemetryServiceStub.
 */
package app.telemetry;

import android.os.IInterface;

import app.async.AsyncResultSource;
import app.callback.ApiCall;
import app.client.BaseServiceClient;
import app.client.TelemetryRecord;

public final class TelemetryRequestCallback implements ApiCall {
    public final TelemetryRecord telemetryRequest;

    @Override
    public final void accept(Object client, Object done) {
        BaseServiceClient telemetry = (TelemetryServiceClient) client;
        AsyncResultSource source = (AsyncResultSource) done;

        IInterface service = telemetry.getServiceInterface();
        ((TelemetryServiceStub) service).sendTelemetry(telemetryRequest);
        source.setResult(null);
    }

    public TelemetryRequestCallback(TelemetryRecord telemetryRequest) {
        this.telemetryRequest = telemetryRequest;
    }
}
