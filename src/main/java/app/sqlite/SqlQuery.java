package app.sqlite;

/**
 * Provides an interface for queries to bind themselves.
 */
public interface SqlQuery {

	/**
	 * The query string
	 */
	String getSql();

	/**
	 * Bind the arguments of the query to the statement
	 */
	void bindTo(StatementBinder statement);
}
