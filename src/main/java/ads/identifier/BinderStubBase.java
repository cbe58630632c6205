package ads.identifier;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Service-side binder base: the binder is its own interface.
 */
public abstract class BinderStubBase
extends Binder
implements IInterface {
    public IBinder asBinder() {
        return this;
    }
}
