package com.briverex.core.persistency.types;

/**
 * A value stored in one integer column. Implementors need a public no-argument constructor, since
 * rows are read back through setDatabaseLongValue on a new instance.
 */
public interface DatabaseLongValue {

	long getDatabaseLongValue();

	void setDatabaseLongValue(long value);
}
