package app.query;

import java.io.Serializable;

/**
 * Holds a sequence of OrderClause values; the array is null until assigned.
 */
public class OrderedQuery implements Query, Serializable {
    public OrderClause[] conditions;

}
