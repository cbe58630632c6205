/*
 * Immutable parcelable holding a label, a volume, a duration and a set of boolean flags.
 * writeToParcel tags each field with a numeric id between beginHeader and finishHeader, and
 * CREATOR (a ConfigParcelCreator) builds instances for the read side.
 */
package app.ads;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelWriter;
import parcel.ParcelableBase;

public final class ConfigParcel extends ParcelableBase {
  public static final Parcelable.Creator<ConfigParcel> CREATOR = new ConfigParcelCreator();

  public final String label;
  public final boolean enabled;
  public final boolean allowed;
  public final boolean muted;
  public final float volume;
  public final int duration;
  public final boolean paused;
  public final boolean looping;
  public final boolean visible;

  /**
   * The argument order differs from the field order: both flags come before the label, so a
   * swapped call still compiles when the types match.
   */
  ConfigParcel(boolean enabled, boolean allowed, String label, boolean muted, float volume, int duration, boolean paused, boolean looping, boolean visible) {
    this.enabled = enabled;
    this.allowed = allowed;
    this.label = label;
    this.muted = muted;
    this.volume = volume;
    this.duration = duration;
    this.paused = paused;
    this.looping = looping;
    this.visible = visible;
  }

  @Override
  public final void writeToParcel(Parcel parcel, int flags) {
    // startPos from beginHeader must be passed to finishHeader to close the object.
    int startPos = ParcelWriter.beginHeader(parcel);
    // Each value goes under its own id, from 2 to 10, so the reading side must use the same ids;
    // changing or reusing one alters the parcel layout.
    ParcelWriter.writeBoolean(parcel, 2, enabled);
    ParcelWriter.writeBoolean(parcel, 3, allowed);
    // The label may be null, as it is from the public constructor; it is written with false as the
    // last argument.
    ParcelWriter.writeString(parcel, 4, label, false);
    ParcelWriter.writeBoolean(parcel, 5, muted);
    ParcelWriter.writeFloat(parcel, 6, volume);
    ParcelWriter.writeInt(parcel, 7, duration);
    ParcelWriter.writeBoolean(parcel, 8, paused);
    ParcelWriter.writeBoolean(parcel, 9, looping);
    ParcelWriter.writeBoolean(parcel, 10, visible);
    ParcelWriter.finishHeader(parcel, startPos);
  }

  /**
   * Builds a parcel with a null label; every other value is passed through unchanged.
   */
  public ConfigParcel(boolean enabled, boolean allowed, boolean muted, float volume, int duration, boolean paused, boolean looping, boolean visible) {
    this(enabled, allowed, null, muted, volume, duration, paused, looping, visible);
  }
}
