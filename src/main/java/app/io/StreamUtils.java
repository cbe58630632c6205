package app.io;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Reading, copying and closing streams.
 */
public class StreamUtils {

    /**
     * Reads the stream to its end; the stream is left open.
     */
    public static byte[] readBytes(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        copy(in, out);
        return out.toByteArray();
    }

    public static byte[] readFully(InputStream in) throws IOException {
        return readBytes(in);
    }

    public static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
    }

    /**
     * Closes a stream that may be null; a failure is rethrown unchecked.
     */
    public static void close(Closeable c) {
        try {
            if (c != null) c.close();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Closes a stream that may be null and ignores a failure.
     */
    public static void closeQuietly(Closeable c) {
        try {
            if (c != null) c.close();
        } catch (IOException e) {
            // nothing to do
        }
    }
}
