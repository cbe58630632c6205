package app.ads;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Reads the fields ConfigParcel.writeToParcel writes, by the same ids 2 to 10.
 */
final class ConfigParcelCreator implements Parcelable.Creator<ConfigParcel> {
  public final ConfigParcel createFromParcel(Parcel parcel) {
    int end = SafeParcelReader.y(parcel);
    String label = null;
    boolean enabled = false, allowed = false, muted = false, paused = false, looping = false, visible = false;
    float volume = 0;
    int duration = 0;
    while (parcel.dataPosition() < end) {
      int pos = SafeParcelReader.r(parcel);
      switch (SafeParcelReader.l(pos)) {
        case 2: enabled = SafeParcelReader.m(parcel, pos); break;
        case 3: allowed = SafeParcelReader.m(parcel, pos); break;
        case 4: label = SafeParcelReader.f(parcel, pos); break;
        case 5: muted = SafeParcelReader.m(parcel, pos); break;
        case 6: volume = SafeParcelReader.readFloat(parcel, pos); break;
        case 7: duration = SafeParcelReader.t(parcel, pos); break;
        case 8: paused = SafeParcelReader.m(parcel, pos); break;
        case 9: looping = SafeParcelReader.m(parcel, pos); break;
        case 10: visible = SafeParcelReader.m(parcel, pos); break;
        default: SafeParcelReader.x(parcel, pos);
      }
    }
    SafeParcelReader.k(parcel, end);
    return new ConfigParcel(enabled, allowed, label, muted, volume, duration, paused, looping, visible);
  }

  public final ConfigParcel[] newArray(int size) {
    return new ConfigParcel[size];
  }
}
