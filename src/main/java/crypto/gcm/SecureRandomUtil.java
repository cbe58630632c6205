/*
 * Fills a new byte array of the requested size from a SecureRandom that is created fresh on each
 * call.
 */
package crypto.gcm;

import java.security.SecureRandom;

public final class SecureRandomUtil {

    private static SecureRandom newSecureRandom() {
        SecureRandom rng = new SecureRandom();
        rng.nextLong();
        return rng;
    }

    public static byte[] randomBytes(int size) {
        byte[] bytes = new byte[size];
        newSecureRandom().nextBytes(bytes);
        return bytes;
    }

}
