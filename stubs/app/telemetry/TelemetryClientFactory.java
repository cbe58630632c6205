// Stand-in for Play services (play-services-base is an AAR that no registry here serves as a
// jar): the builder of TelemetryServiceClient for the API. Plain, like Api.
package app.telemetry;

import com.google.android.gms.common.api.Api;

import app.client.TelemetryOptions;

final class TelemetryClientFactory extends Api.AbstractClientBuilder<TelemetryServiceClient, TelemetryOptions> {
}
