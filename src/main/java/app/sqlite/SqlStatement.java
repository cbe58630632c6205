/*
 * Immutable SQL text with positional arguments that binds itself to any StatementBinder. bindAll
 * walks the arguments in array order with 1-based indices, and bindArgument picks one binder call
 * for each Java type.
 */
package app.sqlite;

/**
 * An SQL statement.
 */
public final class SqlStatement implements SqlQuery {

	@Override
	public String getSql() {
		return sql;
	}

	private final String sql;
	private final Object[] bindArgs;

	public SqlStatement(String sql) {
		// With no arguments, bindTo binds nothing.
		this(sql, null);
	}

	public SqlStatement(String sql, Object[] bindArgs) {
		this.sql = sql;
		this.bindArgs = bindArgs;
	}

	private static void bindArgument(StatementBinder binder, int index, Object arg) {
		if (arg == null) {
			binder.bindNull(index);
		} else if (arg instanceof byte[]) {
			binder.bindBlob(index, (byte[]) arg);
		} else if (arg instanceof Float) {
			// Floats are widened to double, and each integral type below is widened to long.
			binder.bindDouble(index, ((Float) arg).floatValue());
		} else if (arg instanceof Double) {
			binder.bindDouble(index, ((Double) arg).doubleValue());
		} else if (arg instanceof Long) {
			binder.bindLong(index, ((Long) arg).longValue());
		} else if (arg instanceof Integer) {
			binder.bindLong(index, ((Integer) arg).intValue());
		} else if (arg instanceof Short) {
			binder.bindLong(index, ((Short) arg).shortValue());
		} else if (arg instanceof Byte) {
			binder.bindLong(index, ((Byte) arg).byteValue());
		} else if (arg instanceof String) {
			binder.bindString(index, (String) arg);
		} else if (arg instanceof Boolean) {
			// Booleans are bound as 1 or 0.
			binder.bindLong(index, (((Boolean) arg).booleanValue() ? 1 : 0));
		} else {
			// Any other type, such as a Date or a Character, fails here.
			throw new IllegalArgumentException("Cannot bind " + arg + " at index " + index + " "
					+ "Supported types: null, byte[], float, " + "double, long, int, short, "
					+ "byte, string");
		}
	}

	public static void bindAll(StatementBinder binder, Object[] bindArgs) {
		if (bindArgs == null) {
			return;
		}

		// Bind indices are 1-based.
		int index = 0;
		// Example: {"a", null, 5} binds a string at 1, null at 2 and a long at 3, so the array
		// order must match the placeholders.
		for (Object arg : bindArgs) {
			index++;
			bindArgument(binder, index, arg);
		}
	}

	@Override
	public void bindTo(StatementBinder binder) {
		SqlStatement.bindAll(binder, bindArgs);
	}
}
