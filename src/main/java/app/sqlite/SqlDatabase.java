/*
 * Closeable database wrapper. Reads go through SqlQuery objects (optionally with a
 * CancellationSignal) or raw SQL, and writes go through execSql or compiled statements. It also
 * provides transaction control and attached-database info.
 */
package app.sqlite;

import android.database.Cursor;
import android.os.CancellationSignal;
import android.util.Pair;

import java.io.Closeable;
import java.util.List;

/**
 * Wrapper for SQL database
 */

public interface SqlDatabase extends Closeable {

  public void setTransactionSuccessful();

  public Cursor query(SqlQuery query);

  public Cursor queryWithCancel(SqlQuery query, CancellationSignal signal);

  public boolean inTransaction();

  public List<Pair<String, String>> getAttachedDbs();

  public boolean isOpen();

  public void beginTransaction();

  public void execSql(String sql, Object[] bindArgs);

  public void execSqlNoArgs(String sql);

  public void endTransaction();

  public Cursor rawQuery(String query);

  /**
   * The result is bound through StatementBinder, then run as an insert or an update/delete.
   */
  public ExecutableStatement compileStatement(String sql);

	String getPath();

}
