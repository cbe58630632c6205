package s2;

/**
 * Stand-in for the Google Mobile Ads AdRequest and its Builder (shrunk names as imported; the SDK
 * is not served here).
 */
public class e_2 {
    public static class a_2 {
        /** build */
        public e_2 c() {
            return new e_2();
        }
    }
}
