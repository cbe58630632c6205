// Stand-in for Play services (play-services-base is an AAR that no registry here serves as a
// jar): the client-telemetry options, under the name the project's copy (app.telemetry) imports.
// Plain: no options, an empty bundle.
package app.client;

import android.os.Bundle;

public class TelemetryOptions {
    public Bundle toBundle() {
        return new Bundle();
    }
}
