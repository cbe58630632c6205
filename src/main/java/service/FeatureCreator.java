/*
 * Rebuilds a Feature from a SafeParcelable parcel. The object header tells where the object ends,
 * and the loop reads field headers up to that position. It keeps fields 1 to 3, skips any other
 * id, and then checks that reading stopped exactly at the end.
 */
package service;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Reads the fields Feature.writeToParcel writes: 1 name, 2 int version, 3 long version.
 */
public final class FeatureCreator implements Parcelable.Creator<Feature> {
    public final Feature createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String name = null;
        int intVersion = 0;
        // Stays -1 when the parcel holds no field 3. Likewise name stays null and intVersion stays
        // 0 when their fields are missing.
        long longVersion = -1;
        while (parcel.dataPosition() < end) {
            int pos = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(pos)) {
                case 1:
                    name = SafeParcelReader.createString(parcel, pos);
                    break;
                case 2:
                    intVersion = SafeParcelReader.readInt(parcel, pos);
                    break;
                case 3:
                    longVersion = SafeParcelReader.readLong(parcel, pos);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, pos);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new Feature(name, intVersion, longVersion);
    }

    public final Feature[] newArray(int size) {
        return new Feature[size];
    }
}
