/*
 * Runs under Robolectric and checks three of the app's ad-library classes as their callers use
 * them. The first is a binder proxy that sends a tracking flag through a Parcel. The second is a
 * click handler built with a fallback configuration. The third is a parcelable configuration,
 * which is written to a Parcel and read back.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import ads.identifier.AdvertisingIdServiceStub;
import android.os.Binder;
import android.os.Parcel;
import com.google.android.gms.internal.ads.zd0;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's copies of the ad library's parts, as their callers use them. */
@RunWith(RobolectricTestRunner.class)
public class AdsLibraryTest {
    @Test
    public void limitAdTrackingSendsTheValueAsked() throws Exception {
        // The service answers with the value it was sent.
        Binder service = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                // The stub rejects a call whose interface token does not match. It then writes an
                // empty exception header and echoes the int it was sent, so the proxy returns what
                // it passed in.
                data.enforceInterface("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                reply.writeNoException();
                reply.writeInt(data.readInt());
                return true;
            }
        };
        // False goes out as 0, and the echoed 0 reads back as false.
        assertFalse(AdvertisingIdServiceStub.asInterface(service).setLimitAdTrackingEnabled(false));
    }

    @Test
    public void clickHandlerWithAnEnabledFallbackCanReport() {
        ClickHandler handler = new ClickHandler(RuntimeEnvironment.getApplication(), null,
                new zd0(true, List.of("https://example.com/click?u={NAVIGATION_URL}")));
        // Reporting is possible, so the handler waits for enable().
        assertFalse(handler.isEnabled());
    }

    @Test
    public void configParcelKeepsItsDurationThroughAParcel() {
        Parcel parcel = Parcel.obtain();
        new ConfigParcel(true, true, false, 0.5f, 30, false, false, true).writeToParcel(parcel, 0);
        // A read starts where the write stopped unless the position is rewound to 0, and from
        // there nothing would be read.
        parcel.setDataPosition(0);
        assertEquals(30, ConfigParcel.CREATOR.createFromParcel(parcel).duration);
        // Hands the parcel back to the pool it was obtained from; it is not used after this.
        parcel.recycle();
    }
}
