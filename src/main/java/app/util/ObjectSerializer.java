/*
 * Converts objects to and from bytes with standard Java serialization, wrapping caught failures in
 * a RuntimeException.
 */
package app.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class ObjectSerializer {
	public Object deserialize(byte[] serialized) {
		try {
			ByteArrayInputStream bis = new ByteArrayInputStream(serialized);
			return new ObjectInputStream(bis).readObject();
		} catch (IOException | ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
	}

	public byte[] serialize(Object object) {
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			ObjectOutputStream oos = new ObjectOutputStream(bos);
			oos.writeObject(object);
			// Closing before toByteArray flushes the stream's buffered data; without it the array
			// could be incomplete.
			oos.close();

			return bos.toByteArray();
		} catch (Throwable e) {
			throw new RuntimeException(e);
		}
	}
}
