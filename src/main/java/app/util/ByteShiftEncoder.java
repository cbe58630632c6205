/*
 * Maps each byte to a char after adding its index modulo 3; e.g. the bytes 65,65,65,65 give
 * "ABCA".
 */
package app.util;

public class ByteShiftEncoder {
	public String bytesToShiftedString(byte[] key) {
		StringBuilder sb = new StringBuilder();
		int idx = 0;
		for (byte b : key) {
			sb.append((char) (b + (idx % 3)));
			idx++;
		}
		String keyStr = sb.toString();
		return keyStr;
	}
}
