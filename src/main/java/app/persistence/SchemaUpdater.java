/*
 * updateSchema compares the newest stored fingerprint with the registry's. Only when they differ
 * does it run createSchema inside persistency.runSchema, make sure Bytes has its BLOB data column,
 * and save the current fingerprint. createSchema only creates tables, columns and indexes and
 * removes none of them. It deletes rows only when a ClearTableOnAdd column is added. Column types
 * follow the field types, and parent links come from ParentEntity and BytesReference.
 */
package app.persistence;

import com.briverex.core.persistency.Persistency;
import com.briverex.core.persistency.beans.DatabaseSchemaFingerprint;
import com.briverex.core.persistency.helper.ColumnType;
import com.briverex.core.persistency.order.Order;

import java.lang.reflect.Field;
import java.util.List;

import annotations.BytesReference;
import app.annotations.ClearTableOnAdd;
import app.annotations.Indexed;
import annotations.ParentEntity;
import app.core.AppFacade;
import app.query.OrderClause;

/**
 * Adds the tables and columns the entity classes need, only when the stored fingerprint differs
 * from the entity registry's.
 */
public class SchemaUpdater {
    private final Persistency persistency;

    public SchemaUpdater(final Persistency persistency) {
        this.persistency = persistency;
    }

    /**
     * Every check is an exists test, so running this on a database that already has every table
     * and column changes nothing.
     */
    private void createSchema() {
        for (final Class c : persistency.getEntityRegistry().getPersistentClasses()) {
            final String tableName = persistency.tableName(c);

            final ParentEntity entityAnnotation = (ParentEntity) c.getAnnotation(ParentEntity.class);

            if (!persistency.tableExists(tableName)) {
                // A parent table goes to createTable only when parentReference is "id"; any other
                // parentReference is linked on its matching column below.
                final String parentTable = entityAnnotation != null && entityAnnotation.parentReference().equals("id") ? persistency.tableName(entityAnnotation.parentClass()) : null;
                persistency.createTable(tableName, parentTable);
            }

            for (final Field field : FieldUtil.getPersistentFields(c)) {
                final String columnName = field.getName();

                if (!persistency.columnExists(tableName, columnName)) {
                    // Only String and List fields become TEXT; any other type becomes LONG, so a
                    // List<String> field gets TEXT while an int, boolean or Date field gets LONG.
                    final ColumnType type = "String".equals(field.getType().getSimpleName()) || List.class.isAssignableFrom(field.getType()) ? ColumnType.TEXT : ColumnType.LONG;

                    String parentTable = null;

                    // The column named by parentReference refers to the parent's table; a
                    // @BytesReference field refers to the Bytes table instead.
                    if (entityAnnotation != null && entityAnnotation.parentReference().equals(columnName)) {
                        parentTable = persistency.tableName(entityAnnotation.parentClass());
                    } else if (field.getAnnotation(BytesReference.class) != null) {
                        parentTable = "Bytes";
                    }

                    // The rows are deleted before the column is added, and only when that column
                    // is new, so the table starts empty with it and later updates leave its rows
                    // alone.
                    final ClearTableOnAdd clearTableOnAdd = field.getAnnotation(ClearTableOnAdd.class);
                    if (clearTableOnAdd != null) {
                        persistency.deleteAll(c);
                    }

                    persistency.addColumn(tableName, columnName, type, parentTable);

                    Indexed indexAnnotation = field.getAnnotation(Indexed.class);
                    // Every reference column gets an index, with or without @Indexed, named
                    // index_<table>_<column>, for example index_Note_parentId.
                    if (parentTable != null || indexAnnotation != null) {
                        String name = "index_" + tableName + "_" + columnName;
                        persistency.createIndex(name, tableName, columnName);
                    }
                }
            }
        }
    }

    /**
     * False when the fingerprint table is missing or empty; otherwise compares only the newest
     * row, highest id first, with the entity registry's fingerprint.
     */
    private boolean isSchemaCurrent() {
        if (!persistency.tableExists(persistency.tableName(DatabaseSchemaFingerprint.class))) {
            return false;
        }

        final List<DatabaseSchemaFingerprint> schemaFingerprints = persistency.findLimited(
            DatabaseSchemaFingerprint.class, null, new OrderClause("id", Order.DESCENDING), 1
        );

        if (schemaFingerprints.size() == 0) {
            return false;
        }

        final DatabaseSchemaFingerprint last = schemaFingerprints.get(0);
        // Older fingerprint rows are ignored, so matching an earlier schema but not the newest
        // still counts as out of date.
        return last.fingerPrint.equals(persistency.getEntityRegistry().getFingerprint());
    }

    public void updateSchema() {

        if (isSchemaCurrent()) {
            AppFacade.logDebug("Table Scheme is the same, no need to update");
        } else {
            AppFacade.logDebug("Table Scheme is different, need to update");
            // The Bytes column and the fingerprint save come after this call, so if it throws no
            // new fingerprint is saved and the next update tries again.
            persistency.runSchema(() -> createSchema());

            // Checked on its own because createSchema only ever makes TEXT and LONG columns, never
            // BLOB.
            if (!persistency.columnExists("Bytes", "data")) {
                persistency.addColumn("Bytes", "data", ColumnType.BLOB, null);
            }

            final DatabaseSchemaFingerprint schemaFingerprint = new DatabaseSchemaFingerprint();
            schemaFingerprint.fingerPrint = persistency.getEntityRegistry().getFingerprint();
            // A new fingerprint object is saved, and isSchemaCurrent later reads the row with the
            // highest id.
            persistency.save(schemaFingerprint);

            AppFacade.logDebug("Table Scheme is updated");
        }
    }
}
