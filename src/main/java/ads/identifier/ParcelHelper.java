package ads.identifier;

import android.os.Parcel;

/**
 * Booleans travel in a binder parcel as an int: 1 for true, 0 for false; any non-zero int reads
 * as true.
 */
final class ParcelHelper {
    static boolean readBoolean(Parcel parcel) {
        return parcel.readInt() != 0;
    }

    static void writeBoolean(Parcel parcel, boolean value) {
        parcel.writeInt(value ? 1 : 0);
    }
}
