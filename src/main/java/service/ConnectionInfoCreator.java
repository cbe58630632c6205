package service;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ConnectionInfoCreator implements Parcelable.Creator {
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.y(parcel);
        String name = null;
        IBinder binder = null;
        // Fields absent from the parcel stay null or false.
        boolean compat = false;
        boolean fromModuleInstall = false;
        // Fields are matched by number: 1 name, 2 binder, 3 compat, 4 fromModuleInstall. Other
        // numbers take the default branch.
        while (parcel.dataPosition() < end) {
            int pos = SafeParcelReader.r(parcel);
            int fieldId = SafeParcelReader.l(pos);
            switch (fieldId) {
                case 1:
                    name = SafeParcelReader.f(parcel, pos);
                    break;
                case 2:
                    binder = SafeParcelReader.s(parcel, pos);
                    break;
                case 3:
                    compat = SafeParcelReader.m(parcel, pos);
                    break;
                case 4:
                    fromModuleInstall = SafeParcelReader.m(parcel, pos);
                    break;
                default:
                    SafeParcelReader.x(parcel, pos);
            }
        }
        SafeParcelReader.k(parcel, end);
        return new ConnectionInfo(name, binder, compat, fromModuleInstall);
    }

    public final Object[] newArray(int size) {
        return new ConnectionInfo[size];
    }
}
