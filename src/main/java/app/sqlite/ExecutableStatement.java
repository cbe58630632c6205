/*
 * Statement binder that can also execute as an update/delete or an insert.
 */
package app.sqlite;

public interface ExecutableStatement extends StatementBinder {
	int executeUpdateDelete();

	long executeInsert();
}
