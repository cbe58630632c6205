/*
 * Serializable ordering made of several OrderClause entries in a public array that starts null.
 */
package app.query;

import java.io.Serializable;

import query.Ordering;

public class OrderClauseList implements Ordering, Serializable {
    public OrderClause[] clauses;

}
