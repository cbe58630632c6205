package app.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import app.io.StreamUtils;

/**
 * Text and byte conversions, all in UTF-8.
 */
public class Utf8 {

	public static String bytesToString(byte[] bytes) {
		return new String(bytes, StandardCharsets.UTF_8);
	}

	public static byte[] stringToBytes(String s) {
		return s.getBytes(StandardCharsets.UTF_8);
	}

	/**
	 * Decodes UTF-8 bytes to text (same as bytesToString).
	 */
	public static String encode(byte[] bytes) {
		return bytesToString(bytes);
	}

	public static String decode(byte[] bytes) {
		return bytesToString(bytes);
	}

	/**
	 * URL-encodes the text (form encoding, UTF-8).
	 */
	public static String encode(String s) {
		try {
			return URLEncoder.encode(s, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * A PrintStream writing UTF-8 text to out.
	 */
	public static PrintStream wrap(OutputStream out) {
		try {
			return new PrintStream(out, false, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Reads the stream to its end as UTF-8 text; a read failure is rethrown unchecked.
	 */
	public static String readText(InputStream in) {
		try {
			return bytesToString(StreamUtils.readBytes(in));
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}
}
