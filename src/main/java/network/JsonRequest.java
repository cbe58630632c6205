/*
 * JSON form of ApiRequest: sends getJsonBody as UTF-8 text with an application/json content type
 * and parses a 200 reply into a JsonBody.
 */
package network;

import com.briverex.core.http.Method;

import app.util.Utf8;

import json.JsonBody;
import json.JsonParser;

import java.io.InputStream;

import json.ParseException;

public class JsonRequest extends ApiRequest<JsonBody> {
    public JsonRequest(String url, Method method) {
        super(url, method);
    }

    @Override
    protected byte[] getRequestBody() {
        JsonBody json = this.getJsonBody();
        if (json == null) return null;
        return Utf8.stringToBytes(json.getContent());
    }

    @Override
    protected JsonBody parseResponse(InputStream in) {
        try {
            String json = Utf8.readText(in);
            // ParseException is rethrown unchecked, so malformed JSON escapes execute as a
            // RuntimeException rather than a NetworkException.
            return (JsonBody) JsonParser.parse(json);
        } catch (ParseException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    protected String getContentType() {
        return "application/json";
    }

    protected JsonBody getJsonBody() {
        // throw null raises NullPointerException, so a subclass must override this; returning null
        // there sends no body.
        throw null;
    }
}
