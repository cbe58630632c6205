package com.briverex.core.persistency.order;

/** Sort direction of an OrderClause. */
public enum Order {
    ASCENDING, DESCENDING
}
