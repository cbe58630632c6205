/*
 * Requests the current time from a remote service with GET and parses the decoded body as a long;
 * a body that is not a plain integer throws NumberFormatException.
 */
package app.util;

import com.briverex.core.http.Method;
import com.briverex.core.util.NetworkException;

import network.ByteArrayRequest;

public class ServerTimeClient {

    public long fetchServerTimeMillis() throws NetworkException {
        String urlStr = "https://time-service.example/currentDateTime";
        return Long.parseLong(Utf8.bytesToString(new ByteArrayRequest(urlStr, Method.GET).execute()));
    }
}
