// Stand-in for Play services' AbstractSafeParcelable, under the name the project's copies
// (service, app.ads) import; no registry here serves it.
package parcel;

import android.os.Parcelable;

public abstract class ParcelableBase implements Parcelable {
    public int describeContents() {
        return 0;
    }
}
