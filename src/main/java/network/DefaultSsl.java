/*
 * Supplies the TLS context and hostname verifier that ApiRequest installs when useDefaultSsl is
 * set.
 */
package network;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;

public class DefaultSsl {
    public static final HostnameVerifier defaultHostnameVerifier = DefaultSsl::verifyWithDefault;

    public static SSLContext createDefaultSslContext() {
        try {
            // Passing null key and trust managers makes init use the installed providers'
            // defaults; each call builds a new context.
            SSLContext context = SSLContext.getInstance("SSL");
            context.init(null, null, new SecureRandom());
            return context;
        } catch (NoSuchAlgorithmException | KeyManagementException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Looks up the platform default verifier at each check, so a later change to that default
     * takes effect.
     */
    private static boolean verifyWithDefault(String hostName, SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostName, session);
    }
}
