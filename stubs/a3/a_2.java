package a3;

import android.app.Activity;
import android.content.Context;

import s2.e_2;
import s2.k_2;

/**
 * Stand-in for the Google Mobile Ads interstitial (InterstitialAd, under the shrunk name the app
 * imports; the SDK is not served here). Plain: every load gives a blank ad, with no content and no
 * network; showing it displays nothing and reports it shown, then dismissed.
 */
public class a_2 {
    private k_2 callback;

    /** load(context, unitId, request, callback) */
    public static void a(Context context, String adUnitId, e_2 request, b_2 callback) {
        callback.b(new a_2());
    }

    /** setFullScreenContentCallback */
    public void b(k_2 callback) {
        this.callback = callback;
    }

    /** show */
    public void d(Activity activity) {
        callback.e();
        callback.b();
    }
}
