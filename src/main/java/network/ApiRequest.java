/*
 * Runs one HTTP request synchronously and turns the reply into a value of type T. execute opens
 * the connection through AppFacade and, if asked, installs DefaultSsl's TLS settings. It then sets
 * timeouts, the method, headers and the body from getRequestBody, and routes by status code.
 * Registered handlers come first. 401, 403, 404 and other non-200 codes become exceptions, and 200
 * goes to parseResponse. Subclasses choose the body, content type and parser through the three
 * protected hooks.
 */
package network;

import app.core.AppFacade;
import app.util.Utf8;
import com.briverex.core.framework.OS;
import com.briverex.core.http.Method;
import com.briverex.core.util.ForbiddenException;
import com.briverex.core.util.NetworkException;
import com.briverex.core.util.NotFoundException;
import app.io.StreamUtils;
import app.callback.VoidCallback;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HttpsURLConnection;

public abstract class ApiRequest<T> {
    /**
     * Callbacks keyed by HTTP status; a match on any non-200 code runs the callback and makes
     * execute return null instead of throwing.
     */
    private final Map<Integer, VoidCallback> responseHandlers = new HashMap<>();
    protected final Map<String, String> headers = new HashMap<>();
    protected final String url;
    protected final Method method;
    /**
     * When set, execute casts the connection to HttpsURLConnection, so it needs an https url or
     * the cast throws ClassCastException.
     */
    protected boolean useDefaultSsl;

    public ApiRequest(String url, Method method) {
        this.url = url;
        this.method = method;
    }

    // Sets the request method directly on the wrapped connection, bypassing setRequestMethod's checks.
    private void overrideRequestMethod(HttpURLConnection connection, String methodName, String fieldName) {
        try {
            // Reads the wrapper's fieldName field to reach the inner HttpURLConnection, then
            // writes methodName into HttpURLConnection's own method field; a missing field or
            // refused access becomes a RuntimeException.
            Field delegateField = connection.getClass().getDeclaredField(fieldName);
            delegateField.setAccessible(true);
            Object realConnection = delegateField.get(connection);
            Field methodField = HttpURLConnection.class.getDeclaredField("method");
            methodField.setAccessible(true);
            methodField.set(realConnection, methodName);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    public T execute() throws NetworkException {
        InputStream in = null;
        try {
            HttpURLConnection connection = AppFacade.openConnection(url);
            if (useDefaultSsl) {
                ((HttpsURLConnection) connection).setSSLSocketFactory(DefaultSsl.createDefaultSslContext().getSocketFactory());
                ((HttpsURLConnection) connection).setHostnameVerifier(DefaultSsl.defaultHostnameVerifier);
            }
            final int connectionTimeOut = 3000;
            connection.setConnectTimeout(connectionTimeOut);
            // The read timeout is four times the connect timeout: 3000 ms to connect, 12000 ms to
            // read.
            final int readTimeOut = 4 * connectionTimeOut;
            connection.setReadTimeout(readTimeOut);
            // HttpURLConnection.setRequestMethod rejects PATCH, so elsewhere it is written through
            // the field; the OkHttp connections that openConnection gives on Android and in test mode
            // take it.
            if (method == Method.PATCH) {
                if (AppFacade.isTestMode()) {
                    connection.setRequestMethod(method.name());
                } else if (AppFacade.getOS() == OS.ANDROID) {
                    connection.setRequestMethod(method.name());
                } else {
                    this.overrideRequestMethod(connection, method.name(), "delegate_");
                }
            } else {
                connection.setRequestMethod(method.name());
            }
            // gzip is requested on every platform except iOS, and a reply is unzipped only when it
            // was requested and the server reports gzip encoding.
            boolean gzip = AppFacade.getOS() != OS.IOS;
            if (gzip) {
                connection.setRequestProperty("Accept-Encoding", "gzip");
            }
            // Applied after Accept-Encoding, so an entry with that key replaces it; a Content-Type
            // entry is in turn replaced when a body and a content type are both present.
            for (String key : headers.keySet()) {
                connection.setRequestProperty(key, headers.get(key));
            }
            byte[] body = this.getRequestBody();
            if (body != null) {
                String contentType = this.getContentType();
                if (contentType != null) {
                    connection.setRequestProperty("Content-Type", contentType);
                }
                // This must come before getResponseCode, since reading the status sends the
                // request.
                connection.setDoOutput(true);
                connection.getOutputStream().write(body);
            }
            int responseCode = connection.getResponseCode();
            in = responseCode != 200 ? connection.getErrorStream() : connection.getInputStream();
            if (gzip && "gzip".equals(connection.getContentEncoding())) {
                in = new GZIPInputStream(in);
            }
            // A registered handler takes priority over the built-in 401, 403 and 404 handling.
            if (responseCode != 200 && responseHandlers.containsKey(responseCode)) {
                responseHandlers.get(responseCode).call();
                return null;
            }
            // 401 and 403 become ForbiddenException carrying the decoded body. 404 becomes
            // NotFoundException, and any other non-200 code becomes a RuntimeException with code,
            // status message and body.
            if (responseCode != 403 && responseCode != 401) {
                if (responseCode == 404) {
                    throw new NotFoundException();
                } else if (responseCode != 200) {
                    byte[] buffer = StreamUtils.readBytes(in);
                    String errorMessage = Utf8.decode(buffer);
                    throw new RuntimeException("error code:" + responseCode + " message: " + connection.getResponseMessage() + " body:" + errorMessage);
                } else {
                    return this.parseResponse(in);
                }
            } else {
                byte[] buffer = StreamUtils.readBytes(in);
                String errorMessage = Utf8.decode(buffer);
                throw new ForbiddenException(errorMessage);
            }
        } catch (IOException e) {
            // IOExceptions from connecting, writing or reading are wrapped in NetworkException;
            // the finally block closes whichever stream was last assigned, including the gzip
            // wrapper.
            throw new NetworkException(e);
        } finally {
            StreamUtils.closeQuietly(in);
        }
    }

    protected String getContentType() {
        return null;
    }

    /**
     * Default is no body, so execute skips setDoOutput and sends no Content-Type.
     */
    protected byte[] getRequestBody() {
        return null;
    }

    /**
     * Called only for status 200, with the stream already unzipped when needed; execute closes the
     * stream afterwards.
     */
    protected abstract T parseResponse(InputStream in) throws IOException;
}
