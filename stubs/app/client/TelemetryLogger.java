// Stand-in for Play services (play-services-base is an AAR that no registry here serves as a
// jar): the client-telemetry logger, under the name the project's copy (app.telemetry) imports.
package app.client;

import com.google.android.gms.tasks.Task;

public interface TelemetryLogger {
    Task<Void> logTelemetry(TelemetryRecord record);
}
