/*
 * Immutable, serializable sort step of one column and a direction; SchemaUpdater uses it to order
 * fingerprints by id descending.
 */
package app.query;

import com.briverex.core.persistency.order.Order;

import java.io.Serializable;

import query.Ordering;

public class OrderClause implements Ordering, Serializable {
    public final String column;
    public final Order order;

    public OrderClause(final String column, final Order order) {
        this.column = column;
        this.order = order;
    }
}
