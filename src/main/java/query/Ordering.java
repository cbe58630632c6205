package query;

/** The ORDER BY of a query: an OrderClause or an OrderClauseList. */
public interface Ordering {
}
