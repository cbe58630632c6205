/*
 * Reads a classpath resource as bytes, or as text through Utf8.
 */
package app.util;

import java.io.IOException;
import java.io.InputStream;

import app.io.StreamUtils;

public class ResourceReader {

	public byte[] readResourceBytes(String path){
		// Relative paths resolve against this class's package; a leading slash makes the path
		// absolute.
		InputStream stream = ResourceReader.class.getResourceAsStream(path);

		try {
			return StreamUtils.readFully(stream);
		} catch (IOException e) {
			throw new RuntimeException(e);
		} finally{
			StreamUtils.closeQuietly(stream);
		}
	}

	public String readResourceText(String path){
		return Utf8.bytesToString(readResourceBytes(path));
	}
}
