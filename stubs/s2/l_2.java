package s2;

/**
 * Stand-in for the Google Mobile Ads LoadAdError (shrunk name as imported; the SDK is not served
 * here).
 */
public class l_2 extends a_2 {
    public l_2(String message) {
        super(message);
    }
}
