/*
 * Rebuilds a ModuleInfo from SafeParcel data laid out as ModuleInfo.writeToParcel writes it: field
 * 1 enabled, field 2 name, field 3 level.
 */
package service;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ModuleInfoCreator implements Parcelable.Creator {
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String name = null;
        boolean enabled = false;
        int level = 0;
        // Reads tagged fields until the header's end. Unknown ids are skipped and repeated ids
        // keep their last value. Absent fields default to false, null and 0.
        while (parcel.dataPosition() < end) {
            int pos = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(pos);
            switch (fieldId) {
                case 1:
                    enabled = SafeParcelReader.readBoolean(parcel, pos);
                    break;
                case 2:
                    name = SafeParcelReader.createString(parcel, pos);
                    break;
                case 3:
                    level = SafeParcelReader.readInt(parcel, pos);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, pos);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        // The constructor normalises level again, so a missing level of 0 ends up as getLevel 1.
        return new ModuleInfo(enabled, name, level);
    }

    public final Object[] newArray(int size) {
        return new ModuleInfo[size];
    }
}
