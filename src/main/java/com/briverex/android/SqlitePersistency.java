/*
 * Implements persistency on one SQLite database, opened writable in the constructor with foreign
 * keys enabled. Its open helper creates nothing itself. Tables, columns and indexes come from the
 * base class through createTable, addColumn, createIndex and executeSchemaScript. Entities are
 * turned into ContentValues from createMap and upserted by id. Rows are read by wrapping the
 * cursor in CursorRow for readRecord. Binary data lives in a Bytes table with data and
 * createTimestamp columns, addressed by its generated row id.
 */
package com.briverex.android;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import app.persistence.ValueSource;
import app.support.AppLog;

import com.briverex.core.persistency.Persistency;
import com.briverex.core.persistency.beans.EntityBase;
import com.briverex.core.persistency.helper.ColumnType;

import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import sqlite.Schema;

public class SqlitePersistency extends Persistency {

    private final SQLiteDatabase database;

    public SqlitePersistency(Context appContext) {
        final SQLiteOpenHelper helper = new SQLiteOpenHelper(appContext, "database", null, 1) {

            @Override
            public void onConfigure(SQLiteDatabase db) {
                // onConfigure runs on every open, before onCreate or onUpgrade. With foreign keys
                // enabled, the "on delete cascade" clauses built below take effect.
                db.setForeignKeyConstraintsEnabled(true);
                db.setLocale(Locale.US);
            }

            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        this.database = helper.getWritableDatabase();
    }

    @Override
    public boolean tableExists(String tableName) {
        // Both sides are lowercased, so the match ignores case. Locale.US keeps toLowerCase
        // independent of the device language.
        Cursor cursor = database.rawQuery("select tbl_name from sqlite_master where lower(tbl_name) = ?",
                new String[]{tableName.toLowerCase(Locale.US)});
        try {
            return cursor.getCount() > 0;
        } finally {
            cursor.close();
        }
    }

    @Override
    protected void executeSchemaScript(Schema schema) {
        // setTransactionSuccessful is reached only if schema.run completes. Otherwise endTransaction
        // rolls back. Runtime exceptions are recorded and rethrown.
        try {
            database.beginTransaction();
            schema.run();
            database.setTransactionSuccessful();
        } catch (RuntimeException e) {
            AppLog.recordException(e);
            throw e;
        } finally {
            database.endTransaction();
        }
    }

    @Override
    protected void executeRaw(String sql) {
        database.execSQL(sql);
    }

    @Override
    protected long insertBlob(byte[] data) {
        final ContentValues values = new ContentValues();
        values.put("data", data);
        values.put("createTimestamp", System.currentTimeMillis());

        // Returns the new row id, which queryBlob takes back. SQLiteDatabase.insert returns -1 if
        // the insert fails.
        return database.insert("Bytes", null, values);
    }

    @Override
    public void addColumn(String tableName, String fieldName, ColumnType type, String refTableName) {
        String sqliteTypeName;
        // LONG maps to integer, BLOB to blob, and every other ColumnType to text.
        switch (type) {
            case LONG:
                sqliteTypeName = "integer";
                break;
            case BLOB:
                sqliteTypeName = "blob";
                break;
            default:
                sqliteTypeName = "text";
                break;
        }

        // Example: ("Item", "ownerId", LONG, "Owner") builds "alter table Item add column ownerId
        // integer references Owner (id) on delete cascade". Names are concatenated as given.
        String sql = "alter table " + tableName + " add column " + fieldName + " " + sqliteTypeName;
        if (refTableName != null) {
            sql += " references " + refTableName + " (id) on delete cascade";
        }
        try {
            database.execSQL(sql);
        } catch (SQLiteException ex) {
            throw new RuntimeException(ex);
        }
    }

    @Override
    public void createTable(String tableName, String refTableName) {
        String sql = "create table " + tableName + " (id integer not null primary key";

        if (refTableName != null) {
            // The id column itself references the parent id. For example, "create table Detail (id
            // integer not null primary key references Item (id) on delete cascade)" deletes a
            // Detail row when the Item with the same id is deleted.
            sql += " references " + refTableName + " (id) on delete cascade)";
        } else {
            sql += ")";
        }

        database.execSQL(sql);
    }

    @Override
    public void createIndex(String indexName, String tableName, String fields) {
        String sql = "create index " + indexName + " on " + tableName + " (" + fields + ")";
        database.execSQL(sql);
    }

    @Override
    public boolean columnExists(String tableName, String columnName) {
        // LIMIT 0 returns no rows, but the cursor still carries the column names, and
        // getColumnIndex returns -1 for an absent column.
        Cursor cursor = database.rawQuery("SELECT * FROM " + tableName + " LIMIT 0", null);
        try {
            return -1 != cursor.getColumnIndex(columnName);
        } finally {
            cursor.close();
        }
    }

    @Override
    protected <T> List<T> queryRows(Class<T> clazz, String sql) {
        Cursor cursor = database.rawQuery(sql, null);
        try {
            List<T> result = new LinkedList<T>();

            // An empty result gives an empty list. The finally block closes the cursor even if
            // readRecord throws.
            if (cursor.moveToFirst()) {
                do {
                    result.add(readRecord(clazz, new CursorRow(cursor)));
                } while (cursor.moveToNext());
            }
            return result;
        } finally {
            cursor.close();
        }
    }

    @Override
    protected byte[] queryBlob(long id) {
        Cursor cursor = database.query("Bytes", null, "id = ?", new String[]{String.valueOf(id)},
                null, null, null);
        try {
            // Returns null when no Bytes row has this id.
            if (!cursor.moveToFirst()) {
                return null;
            }
            return cursor.getBlob(
                    cursor.getColumnIndex("data"));
        } finally {
            cursor.close();
        }
    }

    @Override
    protected void upsertRow(EntityBase rec) {
        // A row whose id is already stored is updated, any other is inserted.
        if (update(rec) == 0)
            insert(rec);
    }

    @Override
    protected void removeRow(EntityBase rec) {
        database.delete(tableName(rec.getClass()), "id = ?", new String[]{String.valueOf(rec.id)});
    }

    private void insert(EntityBase rec) {
        ContentValues values = toContentValues(rec);
        database.insert(tableName(rec.getClass()), null, values);
    }

    private int update(EntityBase rec) {
        ContentValues values = toContentValues(rec);
        // Returns the number of rows changed, which upsertRow uses to choose between update and
        // insert.
        return database.update(rec.getClass().getSimpleName(), values, "id = ?", new String[]{String.valueOf(rec.id)});
    }

    private ContentValues toContentValues(EntityBase target) {
        try {
            ContentValues values = new ContentValues();

            Map<String, Object> bean = target.createMap();
            for (String key : bean.keySet()) {
                Object value = bean.get(key);
                // Only null, Long and String values are written. A value of any other type is left
                // out of the ContentValues.
                if (value == null) {
                    values.putNull(key);
                } else if (value instanceof Long) {
                    values.put(key, (Long) value);
                } else if (value instanceof String) {
                    values.put(key, (String) value);
                }
            }
            return values;
        } catch (IllegalArgumentException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Reads columns from the cursor's current row. It is only valid while queryRows is positioned on
     * that row.
     */
    private final class CursorRow implements ValueSource {

        private final Cursor cursor;

        private CursorRow(Cursor cursor) {
            this.cursor = cursor;
        }

        @Override
        public boolean isNull(String name) {
            int index = cursor.getColumnIndex(name);
            // Uses the index that getColumnIndex returns for the name.
            return cursor.isNull(index);
        }

        @Override
        public Object getValue(String name) {
            int index = cursor.getColumnIndex(name);
            // Every column is read as a string here, whatever its stored type.
            return cursor.getString(index);
        }

        @Override
        public Long getLong(String name) {
            int index = cursor.getColumnIndex(name);
            return cursor.getLong(index);
        }
    }
}
