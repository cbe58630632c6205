/*
 * Parcelable name-and-version pair; equality and hashing use the name plus the effective version
 * from getVersion.
 */
package service;

import android.os.Parcel;
import android.os.Parcelable;

import common.ObjectHelper;
import parcel.ParcelWriter;
import parcel.ParcelableBase;

public class Feature extends ParcelableBase {
    public static final Parcelable.Creator<Feature> CREATOR = new FeatureCreator();
    private final String name;
    @Deprecated
    private final int intVersion;
    /**
     * A value of -1 here means the version lives in intVersion.
     */
    private final long longVersion;

    public final boolean equals(Object object) {
        if (object instanceof Feature) {
            Feature feature = (Feature) object;
            // Names match when both are null or equal, and only then are versions compared.
            // Example: ("a", 2, -1) equals ("a", 2L), since both report version 2.
            return this.getName() != null && this.getName().equals(feature.getName()) || this.getName() == null && feature.getName() == null ? this.getVersion() == feature.getVersion() : false;
        } else {
            return false;
        }
    }

    public final int hashCode() {
        return ObjectHelper.hashOf(this.getName(), this.getVersion());
    }

    public final String toString() {
        ObjectHelper.ToStringBuilder builder = ObjectHelper.toStringHelper(this);
        builder.add("name", this.getName());
        builder.add("version", this.getVersion());
        return builder.toString();
    }

    public final void writeToParcel(Parcel parcel, int flags) {
        int start = ParcelWriter.beginHeader(parcel);
        ParcelWriter.writeString(parcel, 1, this.getName(), false);
        // Field 2 keeps the raw intVersion, which is -1 for features made with the two-argument
        // constructor, while field 3 holds the effective version.
        ParcelWriter.writeInt(parcel, 2, this.intVersion);
        ParcelWriter.writeLong(parcel, 3, this.getVersion());
        ParcelWriter.finishHeader(parcel, start);
    }

    public Feature(String name, int intVersion, long longVersion) {
        this.name = name;
        this.intVersion = intVersion;
        this.longVersion = longVersion;
    }

    public String getName() {
        return this.name;
    }

    public long getVersion() {
        // Example: Feature("x", 3, -1) reports 3, and Feature("x", 7L) reports 7.
        return this.longVersion == -1 ? this.intVersion : this.longVersion;
    }

    public Feature(String name, long version) {
        this.name = name;
        this.longVersion = version;
        this.intVersion = -1;
    }
}
