/*
 * Rebuilds a ConnectionInfo from a parcel in the SafeParcel layout: a header giving the object's
 * end, then tagged fields read until that end.
 */
package service;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ConnectionInfoCreator implements Parcelable.Creator {
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String name = null;
        IBinder binder = null;
        boolean compat = false;
        boolean fromModuleInstall = false;
        // Fields may arrive in any order. Ids 1 to 4 map to name, binder, compat and
        // fromModuleInstall, and unknown ids are skipped. A repeated id keeps its last value, and
        // absent fields stay null or false.
        while (parcel.dataPosition() < end) {
            int pos = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(pos);
            switch (fieldId) {
                case 1:
                    name = SafeParcelReader.createString(parcel, pos);
                    break;
                case 2:
                    binder = SafeParcelReader.readIBinder(parcel, pos);
                    break;
                case 3:
                    compat = SafeParcelReader.readBoolean(parcel, pos);
                    break;
                case 4:
                    fromModuleInstall = SafeParcelReader.readBoolean(parcel, pos);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, pos);
            }
        }
        // Checks that the loop stopped exactly at the declared end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new ConnectionInfo(name, binder, compat, fromModuleInstall);
    }

    /**
     * Typed array, so the framework can fill it with ConnectionInfo objects.
     */
    public final Object[] newArray(int size) {
        return new ConnectionInfo[size];
    }
}
