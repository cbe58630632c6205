package a3;

import android.app.Activity;
import android.content.Context;

import s2.e_2;
import s2.k_2;
import s2.l_2;

/**
 * Stand-in for the Google Mobile Ads interstitial (InterstitialAd, under the shrunk name the app
 * imports; the SDK is not served here). Plain: no ad ever loads.
 */
public abstract class a_2 {
    /** load(context, unitId, request, callback): always reports a failed load. */
    public static void a(Context context, String adUnitId, e_2 request, b_2 callback) {
        callback.a(new l_2("ads are not available in this build"));
    }

    /** setFullScreenContentCallback */
    public abstract void b(k_2 callback);

    /** show */
    public abstract void d(Activity activity);
}
