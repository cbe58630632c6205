package s2;

import android.content.Context;

import java.util.Collections;

/**
 * Stand-in for Google Mobile Ads' MobileAds (shrunk name as imported; the SDK is not served here).
 * Initialisation completes at once with no adapters.
 */
public class n_2 {
    /** initialize */
    public static void a(Context context, x2.b_2 listener) {
        listener.a(Collections::emptyMap);
    }

    /** setRequestConfiguration */
    public static void b(r_2 configuration) {
    }
}
