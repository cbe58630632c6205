// Stand-in for Play services (play-services-base is an AAR that no registry here serves as a
// jar): the client-telemetry feature, under the name the project's copy (app.telemetry) imports.
package app.constants;

import service.Feature;

public final class TelemetryFeatures {
    public static final Feature FEATURE = new Feature("CLIENT_TELEMETRY", 1L);
    public static final Feature[] FEATURES = {FEATURE};
}
