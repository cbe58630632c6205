// Stand-in for Play services (play-services-base is an AAR that no registry here serves as a
// jar): its BaseGmsClient, under the name the project's copy (app.telemetry) imports. Plain: it
// never connects, so there is no service interface.
package app.client;

import android.os.IInterface;

public abstract class BaseServiceClient {
    public IInterface getServiceInterface() {
        return null;
    }
}
