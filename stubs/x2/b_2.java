package x2;

/**
 * Stand-in for the Google Mobile Ads OnInitializationCompleteListener (the app passes it as a
 * lambda, so only its shape matters; the SDK is not served here).
 */
public interface b_2 {
    /** onInitializationComplete */
    void a(a_2 initializationStatus);
}
