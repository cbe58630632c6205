/*
 * Rebuilds a ConfigParcel from a safe-parcel. createFromParcel walks the fields up to the object's
 * end offset, stores each known id in its local, skips unknown ids, then passes all values to the
 * constructor. newArray fulfils the Parcelable array contract.
 */
package app.ads;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Reads the fields ConfigParcel.writeToParcel writes, by the same ids 2 to 10.
 */
final class ConfigParcelCreator implements Parcelable.Creator<ConfigParcel> {
  public final ConfigParcel createFromParcel(Parcel parcel) {
    int end = SafeParcelReader.validateObjectHeader(parcel);
    String label = null;
    // Fields absent from the parcel keep these defaults: null, false or 0.
    boolean enabled = false, allowed = false, muted = false, paused = false, looping = false, visible = false;
    float volume = 0;
    int duration = 0;
    while (parcel.dataPosition() < end) {
      int pos = SafeParcelReader.readHeader(parcel);
      switch (SafeParcelReader.getFieldId(pos)) {
        case 2: enabled = SafeParcelReader.readBoolean(parcel, pos); break;
        case 3: allowed = SafeParcelReader.readBoolean(parcel, pos); break;
        case 4: label = SafeParcelReader.createString(parcel, pos); break;
        case 5: muted = SafeParcelReader.readBoolean(parcel, pos); break;
        case 6: volume = SafeParcelReader.readFloat(parcel, pos); break;
        case 7: duration = SafeParcelReader.readInt(parcel, pos); break;
        case 8: paused = SafeParcelReader.readBoolean(parcel, pos); break;
        case 9: looping = SafeParcelReader.readBoolean(parcel, pos); break;
        case 10: visible = SafeParcelReader.readBoolean(parcel, pos); break;
        // Skipping unknown ids lets a parcel with extra fields still be read.
        default: SafeParcelReader.skipUnknownField(parcel, pos);
      }
    }
    // Fails when the reads did not stop exactly at the end offset the header gave.
    SafeParcelReader.ensureAtEnd(parcel, end);
    return new ConfigParcel(enabled, allowed, label, muted, volume, duration, paused, looping, visible);
  }

  public final ConfigParcel[] newArray(int size) {
    return new ConfigParcel[size];
  }
}
