package app.sqlite;

import java.io.Closeable;

/**
 * Binds arguments to a statement by index.
 */
public interface StatementBinder extends Closeable {
	/**
	 * Indices are 1-based, as produced by SqlStatement.bindAll.
	 */
	void bindNull(int index);

	void bindDouble(int index, double value);

	void bindLong(int index, long value);

	void bindBlob(int index, byte[] value);

	void bindString(int index, String value);
}
