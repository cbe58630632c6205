package app.ads;

import android.content.Context;
import android.os.IInterface;
import android.os.Looper;

import app.client.RemoteClient;

public abstract class AbstractClient<T extends IInterface> extends RemoteClient<T> {
  /**
   * Forwards the context, the looper, the service id and both listeners to RemoteClient. The last
   * superclass argument is always null.
   */
  protected AbstractClient(Context context, Looper looper, int serviceId, RemoteClient.ConnectionCallbacks listeners, RemoteClient.FailureListener failedListener, String callingClassName) {
    super(context, looper, serviceId, listeners, failedListener, null);
  }
}
