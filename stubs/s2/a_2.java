package s2;

/**
 * Stand-in for the Google Mobile Ads AdError (shrunk name as imported; the SDK is not served
 * here).
 */
public class a_2 {
    private final String message;

    public a_2(String message) {
        this.message = message;
    }

    /** getMessage */
    public String c() {
        return message;
    }
}
