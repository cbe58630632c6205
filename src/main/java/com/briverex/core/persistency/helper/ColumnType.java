package com.briverex.core.persistency.helper;

/** SQL type of a column that SchemaUpdater adds. */
public enum ColumnType {
    LONG, TEXT, BLOB
}
