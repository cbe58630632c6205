package a3;

import s2.l_2;

/**
 * Stand-in for the Google Mobile Ads InterstitialAdLoadCallback (shrunk name as imported; the SDK
 * is not served here).
 */
public abstract class b_2 {
    /** onAdFailedToLoad */
    public void a(l_2 loadAdError) {
    }

    /** onAdLoaded */
    public void b(a_2 interstitialAd) {
    }
}
