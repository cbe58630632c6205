// Stand-in for Play services (play-services-base is an AAR that no registry here serves as a
// jar): a client-telemetry record, under the name the project's copy (app.telemetry) imports.
// Only used as a type.
package app.client;

public class TelemetryRecord {
}
