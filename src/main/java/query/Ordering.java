package query;

/** The ORDER BY of a query: an OrderClause or an OrderedQuery. */
public interface Ordering {
}
