package s2;

import java.util.List;

/**
 * Stand-in for the Google Mobile Ads RequestConfiguration and its Builder (shrunk names as
 * imported; the SDK is not served here).
 */
public class r_2 {
    public static class a_2 {
        /** setTestDeviceIds */
        public a_2 b(List<String> testDeviceIds) {
            return this;
        }

        /** build */
        public r_2 a() {
            return new r_2();
        }
    }
}
