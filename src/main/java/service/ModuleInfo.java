/*
 * Parcelable module record whose level is stored zero-based via ValueTable and reported one-based.
 */
package service;

import android.os.Parcel;
import android.os.Parcelable;

import javax.annotation.Nullable;

import parcel.ParcelWriter;
import parcel.ParcelableBase;

public final class ModuleInfo extends ParcelableBase {
    public static final Parcelable.Creator<ModuleInfo> CREATOR = new ModuleInfoCreator();
    private final boolean enabled;
    @Nullable
    private final String name;
    private final int level;

    ModuleInfo(boolean enabled, String name, int level) {
        this.enabled = enabled;
        this.name = name;
        // lookupValue returns value plus one for 0 to 5, else 1. So the stored level equals the
        // input for 0 to 5 and is 0 otherwise: 3 stores 3, and 9 stores 0.
        this.level = ValueTable.lookupValue(level) - 1;
    }

    public final int getLevel() {
        // Adds one back, so results run 1 to 6: stored 3 gives 4.
        return ValueTable.lookupValue(level);
    }

    public final void writeToParcel(Parcel dest, int flags) {
        int start = ParcelWriter.beginHeader(dest);
        ParcelWriter.writeBoolean(dest, 1, this.enabled);
        ParcelWriter.writeString(dest, 2, this.name, false);
        // The zero-based level is written, so reading it back through the constructor yields the
        // same stored value.
        ParcelWriter.writeInt(dest, 3, this.level);
        ParcelWriter.finishHeader(dest, start);
    }

    @Nullable
    public final String getName() {
        return this.name;
    }

    public final boolean getEnabled() {
        return this.enabled;
    }
}
