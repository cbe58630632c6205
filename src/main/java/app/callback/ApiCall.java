package app.callback;

import android.os.RemoteException;

/**
 * A call made on a connected service client; done receives the result.
 */
public interface ApiCall {

    void accept(Object client, Object done) throws RemoteException;
}
