package service;

import android.os.IBinder;

/**
 * What ConnectionInfoCreator reads: the service name, its binder and two flags.
 */
public final class ConnectionInfo {
    public final String name;
    public final IBinder binder;
    public final boolean compat;
    public final boolean fromModuleInstall;

    ConnectionInfo(String name, IBinder binder, boolean compat, boolean fromModuleInstall) {
        this.name = name;
        this.binder = binder;
        this.compat = compat;
        this.fromModuleInstall = fromModuleInstall;
    }
}
