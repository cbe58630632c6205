package s2;

/**
 * Stand-in for the Google Mobile Ads FullScreenContentCallback (shrunk name as imported; the SDK is
 * not served here).
 */
public abstract class k_2 {
    /** onAdDismissedFullScreenContent */
    public void b() {
    }

    /** onAdFailedToShowFullScreenContent */
    public void c(a_2 adError) {
    }

    /** onAdShowedFullScreenContent */
    public void e() {
    }
}
