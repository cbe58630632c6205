/*
 * Request whose successful reply is returned as raw bytes, read fully from the stream execute
 * passes in, already unzipped if it was gzip.
 */
package network;

import com.briverex.core.http.Method;

import app.io.StreamUtils;

import java.io.IOException;
import java.io.InputStream;

public class ByteArrayRequest extends ApiRequest<byte[]> {
    public ByteArrayRequest(String url, Method method) {
        super(url, method);
    }

    @Override
    protected byte[] parseResponse(InputStream in) throws IOException {
        return StreamUtils.readBytes(in);
    }
}
