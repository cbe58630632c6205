/*
 * Mutable pair of public string fields, a key and a value.
 */
package app.util;

public class KeyValue {

	public String key;
	public String value;

	public KeyValue(String key, String value) {
		this.key = key;
		this.value = value;
	}
}
