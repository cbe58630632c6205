// Stand-in for Play services' binder client base (BaseGmsClient), under the name the project's
// copy (app.ads.AbstractClient) imports; no registry here serves it. Plain: never connects.
package app.client;

import android.content.Context;
import android.os.IInterface;
import android.os.Looper;

public abstract class RemoteClient<T extends IInterface> {
    protected RemoteClient(Context context, Looper looper, int serviceId, ConnectionCallbacks callbacks, FailureListener failureListener, String callingClassName) {
    }

    public interface ConnectionCallbacks {
    }

    public interface FailureListener {
    }
}
