/*
 * Sends telemetry records through Google Play services. The static block builds one Api from a
 * client key and a TelemetryClientFactory, and every instance connects through that Api with its
 * own options. logTelemetry wraps a record in a TelemetryRequestCallback and submits it as a write
 * call that requires TelemetryFeatures.FEATURE. The call returns a Task that completes when the
 * callback sets its result.
 */
package app.telemetry;

import android.content.Context;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.internal.TaskApiCall;

import com.google.android.gms.tasks.Task;
import app.client.TelemetryLogger;
import app.client.TelemetryOptions;
import app.client.TelemetryRecord;
import app.constants.TelemetryFeatures;

public final class TelemetryClient extends GoogleApi<TelemetryOptions> implements TelemetryLogger {
    public final static int version;

    private final static Api.ClientKey<TelemetryServiceClient> CLIENT_KEY;
    private final static Api.AbstractClientBuilder<TelemetryServiceClient, TelemetryOptions> FACTORY;
    private final static Api<TelemetryOptions> API;

    public TelemetryClient(Context context, TelemetryOptions options) {
        super(context, API, options, GoogleApi.Settings.DEFAULT_SETTINGS);
    }

    @Override
    public final Task<Void> logTelemetry(TelemetryRecord telemetryRequest) {
        TaskApiCall.Builder builder = TaskApiCall.builder();
        builder.setFeatures(TelemetryFeatures.FEATURE);
        builder.setAutoResolveMissingFeatures(false);
        builder.run(new TelemetryRequestCallback(telemetryRequest));
        return doWrite(builder.build());
    }

    static {
        // All four statics are set once when the class loads, so every client shares the same Api,
        // builder and key.
        version = 0;
        CLIENT_KEY = new Api.ClientKey();
        FACTORY = new TelemetryClientFactory();
        API = new Api("ClientTelemetry.API", FACTORY, CLIENT_KEY);
    }
}
