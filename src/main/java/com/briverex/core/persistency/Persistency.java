/*
 * Translates entity classes and condition trees into SQL text and maps result rows back into
 * objects, leaving execution, blob storage and schema work to subclasses through abstract hooks.
 * Public entry points wrap each operation in JobRunner.run or JobRunner.execute, then call
 * buildSelect, which renders the column list, the recursive condition text from buildWhere,
 * grouping, ordering and paging. Tables are named by the lowercased simple class name and columns
 * by the persistent field names, so writing and reading both depend on the same field list from
 * FieldUtil. Saving assigns an id on first save before the subclass upserts the row.
 */
package com.briverex.core.persistency;

import com.briverex.core.framework.App;
import com.briverex.core.framework.OS;
import com.briverex.core.persistency.beans.EntityBase;
import com.briverex.core.persistency.helper.ColumnType;
import com.briverex.core.persistency.order.Order;
import com.briverex.core.persistency.types.DatabaseLongValue;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import app.core.AppFacade;
import app.core.JobRunner;

import database.EntityRegistry;

import enums.EnumLongs;

import json.JsonArray;
import json.JsonParser;

import app.persistence.FieldUtil;
import app.persistence.IdGenerator;
import app.persistence.TypedName;
import app.persistence.ValueSource;

import app.query.OrderClause;
import app.query.OrderClauseList;
import query.Ordering;

import app.data.node.EqualsNode;
import app.data.node.IdSetNode;
import app.data.node.NotEqualsNode;
import app.data.node.AndNode;
import app.data.node.IdNode;
import app.data.node.IsNotNullNode;
import app.data.node.Node;
import app.data.node.BetweenNode;
import app.data.node.LessThanNode;
import app.data.node.GreaterThanNode;
import app.data.node.ContainsNode;
import app.data.node.IsNullNode;
import app.data.node.OrNode;

import sqlite.Schema;

import app.util.FieldAccess;
import app.util.FieldTypeMatcher;

import json.ParseException;

public abstract class Persistency {

    /**
     * Result holder for count queries; its field name matches the alias in the select expression
     * that count builds.
     */
    public static class CountResult implements Serializable {
        public Long count;
    }

    private EntityRegistry entityRegistry;

    /**
     * Creates and initializes the registry on the first call and returns the same instance
     * afterwards; cascadeDelete relies on it for reference lookups.
     */
    public final EntityRegistry getEntityRegistry() {
        if (entityRegistry == null) {
            entityRegistry = new EntityRegistry();
            entityRegistry.initialize();
        }
        return entityRegistry;
    }

	/**
	 * Throws when the value contains a single or double quote, because buildWhere places string
	 * values directly between single quotes in the SQL text.
	 */
	private void rejectQuotes(String value) {
		if (value.contains("'"))
			throw new RuntimeException("not supported");
		if (value.contains("\""))
			throw new RuntimeException("not supported");
	}

	/**
	 * Joins the persistent field names with commas and no spaces, in the order FieldUtil returns
	 * them; these are also the names readRecord reads back.
	 */
	private String columnNames(Class<? extends EntityBase> type) {
		StringBuilder sb = new StringBuilder();
		boolean first = true;
		for (Field field : FieldUtil.getPersistentFields(type)) {
			if (first)
				first = false;
			else {
				sb.append(",");
			}
			sb.append(field.getName());
		}
		return sb.toString();
	}

	/**
	 * Renders each alias entry as map value, then 'as', then map key, and appends the free select
	 * expression last, e.g. {n=count(1)} with a null expression gives 'count(1) as n'.
	 */
	private String selectList(Map<String, String> columnAliases, String selectExpression) {
		StringBuilder sb = new StringBuilder();
		List<String> items = new LinkedList<>();
		if (columnAliases != null) {
			for (Entry<String, String> alias : columnAliases.entrySet()) {
				items.add(alias.getValue() + " as " + alias.getKey());
			}
		}
		if (selectExpression != null) {
			items.add(selectExpression);
		}
		boolean first = true;
		for (String item : items) {
			if (first)
				first = false;
			else {
				sb.append(",");
			}
			sb.append(item);
		}
		return sb.toString();
	}

	/**
	 * Runs SQL that returns nothing through the job runner; remove and deleteWhere both go through
	 * here.
	 */
	public final void execute(String sql) {
		JobRunner.run(() -> executeRaw(sql));
	}

	public final <T extends EntityBase> List<T> find(Class<T> type, Node where) {
		return findLimited(type, where, null, null);
	}

	public final <T extends EntityBase> List<T> findOrdered(Class<T> type, Node where, Ordering order) {
		return findLimited(type, where, order, null);
	}

	public final <T extends EntityBase> List<T> findLimited(Class<T> type, Node where, Ordering order, Integer limit) {
		return findPage(type, where, order, limit, null);
	}

	/**
	 * Paged query; an offset only works together with a non-null limit, otherwise buildSelect
	 * throws.
	 */
	public final <T extends EntityBase> List<T> findPage(Class<T> type, Node where, Ordering order, Integer limit,
			Integer offset) {
		return JobRunner.execute(() -> queryPage(type, where, order, limit, offset));
	}

	/**
	 * Builds a plain entity select with no aliases or expression, so the default id ordering
	 * applies.
	 */
	private List queryPage(Class<? extends EntityBase> type, Node where, Ordering order, Integer limit, Integer offset) {
		return queryRows(type, buildSelect(type, null, null, where, order, limit, offset));
	}

	public final void delete(EntityBase entity) {
		JobRunner.run(() -> removeRow(entity));
	}

	/**
	 * Comma-joins ids in the set's iteration order, e.g. {3,7} gives '3,7'; an empty set yields an
	 * empty string, which is why buildWhere checks for that case first.
	 */
	private String joinIds(Set<Long> ids) {
		StringBuilder sb = new StringBuilder();
		for (Long id : ids) {
			if (sb.length() > 0)
				sb.append(",");
			sb.append(id.toString());
		}
		return sb.toString();
	}

	private String buildSelect(Class<? extends EntityBase> type, Map<String, String> columnAliases, String selectExpression,
			Node where, Ordering order, Integer limit, Integer offset) {
        final StringBuilder sb = new StringBuilder(40);
        sb.append("SELECT ");
		// A plain entity select lists every persistent column; any alias map or expression
		// replaces that list entirely.
		if (selectExpression == null && columnAliases == null)
			sb.append(columnNames(type));
		else
			sb.append(selectList(columnAliases, selectExpression));
		sb.append(" FROM ");
		sb.append(tableName(type));
		// where
		if (where != null) {
			sb.append(" WHERE ");
			sb.append(buildWhere(where));
		}
		// grouping
		if (columnAliases != null && !columnAliases.keySet().isEmpty()) {
			boolean first = true;
			for (Entry<String, String> entry : columnAliases.entrySet()) {
				if (entry.getKey().equals(entry.getValue())) {
					if (first) {
						first = false;
						sb.append(" GROUP BY ");
					} else {
						sb.append(", ");
					}
					sb.append(entry.getKey());
				}
			}
		}
		// order
		if (order == null) {
			if (columnAliases == null && selectExpression == null)
				sb.append(" ORDER BY id ASC");
		} else {
			// order by
			if (order instanceof OrderClause) {
				OrderClause clause = (OrderClause) order;
				sb.append(" ORDER BY ");
				sb.append(clause.column);
				if (clause.order == Order.ASCENDING)
					sb.append(" ASC");
				else
					sb.append(" DESC");
			} else if (order instanceof OrderClauseList) {
				OrderClauseList list = (OrderClauseList) order;
				boolean first = true;
				sb.append(" ORDER BY ");
				for (OrderClause clause : list.clauses) {
					if (first)
						first = false;
					else
						sb.append(",");
					sb.append(clause.column);
					if (clause.order == Order.ASCENDING)
						sb.append(" ASC");
					else
						sb.append(" DESC");
				}
			} else
				throw new RuntimeException("not supported");
			// For entity selects, id is appended as a tie-breaker after the requested columns, so
			// rows with equal sort keys still come back in a fixed order across LIMIT/OFFSET
			// pages.
			if (columnAliases == null && selectExpression == null) {
				sb.append(", id ASC");
			}
		}
		// limit
		if (limit != null) {
			sb.append(" LIMIT ");
			sb.append(limit);
		}
		// offset
		if (offset != null) {
			// OFFSET is only emitted together with LIMIT; an offset on its own is rejected.
			if (limit != null) {
				sb.append(" OFFSET ");
				sb.append(offset);
			} else
				throw new RuntimeException("offset not possible without limit");
		}
		return sb.toString();
	}

	/**
	 * Recursively renders a condition tree into SQL text, padding each fragment with spaces so
	 * concatenated pieces never run together; unknown node types throw.
	 */
	private String buildWhere(Node where) {
		if (where instanceof IdNode) {
			IdNode idNode = ((IdNode) where);
			return " id = " + idNode.id + " ";
		} else if (where instanceof IsNullNode) {
			IsNullNode isNull = ((IsNullNode) where);
			return " " + isNull.column + " is null ";
		} else if (where instanceof IsNotNullNode) {
			IsNotNullNode isNotNull = ((IsNotNullNode) where);
			return " " + isNotNull.column + " is not null ";
		} else if (where instanceof EqualsNode || where instanceof NotEqualsNode) {
			Object value;
			boolean equal = false;
			if (where instanceof EqualsNode) {
				value = ((EqualsNode) where).value;
				equal = true;
			} else
				value = ((NotEqualsNode) where).value;
			final String key;
			if (equal)
				key = ((EqualsNode) where).key;
			else
				key = ((NotEqualsNode) where).key;
			// A null value is compared with IS NULL or IS NOT NULL, because '= NULL' never matches
			// in SQL.
			if (value == null) {
				if (equal)
					return " " + key + " is null ";
				else
					return " " + key + " is not null ";
			} else if (value instanceof String) {
				final String stringValue = (String) value;
				rejectQuotes(stringValue);
				if (equal)
					return " " + key + " = '" + stringValue + "' ";
				else
					return " " + key + " != '" + stringValue + "' ";
			} else {
				// Non-string values are reduced to a long: Long as is, DatabaseLongValue through
				// its own conversion, enums through EnumLongs, and booleans as handled below.
				final long longValue;
				if (value instanceof Long)
					longValue = (Long) value;
				else if (DatabaseLongValue.class.isAssignableFrom(value.getClass()))
					longValue = ((DatabaseLongValue) value).getDatabaseLongValue();
				else if (value.getClass().isEnum())
					longValue = EnumLongs.toLong((Enum<?>) value);
				else if (boolean.class.equals(value.getClass()) || Boolean.class.equals(value.getClass())) {
					final boolean boolValue = (boolean) value;
					// True compares against 1, while false turns into an IS NULL test, matching
					// readRecord, which reads any non-null boolean column as true.
					if (boolValue)
						longValue = 1;
					else {
						if (equal)
							return " " + key + " is null ";
						else
							return " " + key + " is not null ";
					}
				} else
					throw new RuntimeException("not supported " + value.getClass());
				if (equal)
					return " " + key + " = " + longValue + " ";
				else
					return " " + key + " != " + longValue + " ";
			}
		} else if (where instanceof LessThanNode) {
			final LessThanNode lessThan = ((LessThanNode) where);
			final Object value = lessThan.value;
			final long longValue;
			if (value instanceof Long)
				longValue = (Long) value;
			else if (DatabaseLongValue.class.isAssignableFrom(value.getClass()))
				longValue = ((DatabaseLongValue) value).getDatabaseLongValue();
			else if (value.getClass().isEnum())
				longValue = EnumLongs.toLong((Enum<?>) value);
			else
				throw new RuntimeException("not supported " + value.getClass());
			// orEqual switches between the strict and the inclusive operator, e.g. key 'year',
			// value 2000L and orEqual true give ' year <= 2000 '.
			return " " + lessThan.key + (lessThan.orEqual ? " <= " : " < ") + longValue + " ";
		} else if (where instanceof GreaterThanNode) {
			final GreaterThanNode greaterThan = ((GreaterThanNode) where);
			final Object value = greaterThan.value;
			final long longValue;
			if (value instanceof Long)
				longValue = (Long) value;
			else if (DatabaseLongValue.class.isAssignableFrom(value.getClass()))
				longValue = ((DatabaseLongValue) value).getDatabaseLongValue();
			else if (value.getClass().isEnum())
				longValue = EnumLongs.toLong((Enum<?>) value);
			else
				throw new RuntimeException("not supported " + value.getClass());
			return " " + greaterThan.key + (greaterThan.orEqual ? " >= " : " > ") + longValue + " ";
		} else if (where instanceof BetweenNode) {
			BetweenNode between = ((BetweenNode) where);
			// Expands into greater-than lower AND less-than upper, built with the two-argument
			// constructors, so whether the bounds are inclusive depends on those constructors.
			return buildWhere(new AndNode(new GreaterThanNode(between.column, between.lower),
					new LessThanNode(between.column, between.upper)));
		} else if (where instanceof ContainsNode) {
			ContainsNode contains = (ContainsNode) where;
			String text = contains.text;
			// A null search text matches every row.
			if (text == null)
				return " 1 = 1 ";
			if (text.contains("'"))
				throw new RuntimeException("not supported");
			if (text.contains("\""))
				throw new RuntimeException("not supported");
			// Percent and underscore are rejected because they would act as LIKE wildcards inside
			// the pattern.
			if (text.contains("%"))
				throw new RuntimeException("not supported");
			if (text.contains("_"))
				throw new RuntimeException("not supported");
			// Case-insensitive substring match with both sides uppercased, e.g. column name and
			// text 'ab' give upper(name) like '%AB%'.
			return " upper(" + contains.column + ") like '%" + text.toUpperCase(Locale.US) + "%' ";
		} else if (where instanceof IdSetNode) {
			IdSetNode idSet = (IdSetNode) where;
			// An empty id set renders an always-false condition, since 'in ()' is not valid SQL.
			if (idSet.ids.size() == 0)
				return " 1 = 0 ";
			return " " + idSet.column + " in (" + joinIds(idSet.ids) + ") ";
		} else if (where instanceof AndNode) {
			AndNode andNode = (AndNode) where;
			// An empty AND is always true, and a single child is rendered without extra
			// parentheses.
			if (andNode.children.size() == 0) {
				return " 1 = 1 ";
			} else if (andNode.children.size() == 1) {
				return buildWhere(andNode.children.get(0));
			} else {
				// and'ed
				StringBuilder sql = new StringBuilder();
				for (int i = 0; i < andNode.children.size(); i++) {
					if (i != 0)
						sql.append(" AND ");
					// Each child is parenthesized so that nested OR nodes keep their grouping.
					sql.append(" (");
					sql.append(buildWhere(andNode.children.get(i)));
					sql.append(" )");
				}
				return sql.toString();
			}
		} else if (where instanceof OrNode) {
			OrNode orNode = (OrNode) where;
			// An empty OR also renders as always true, and a single child is rendered directly.
			if (orNode.children.size() == 0) {
				return " 1 = 1 ";
			} else if (orNode.children.size() == 1) {
				return buildWhere(orNode.children.get(0));
			} else {
				// or'ed
				StringBuilder sql = new StringBuilder();
				for (int i = 0; i < orNode.children.size(); i++) {
					if (i != 0)
						sql.append(" OR ");
					sql.append(" (");
					sql.append(buildWhere(orNode.children.get(i)));
					sql.append(" )");
				}
				return sql.toString();
			}
		} else
			throw new RuntimeException("not supported");
	}

    /**
     * Selects 'count(1) as count' over the filtered table with limit 1 and reads the single
     * CountResult row, narrowing the count to int.
     */
    public final int count(Class<? extends EntityBase> type, Node where) {
        final List rows = queryAs(type, CountResult.class, null, "count(1) as count", where, null, 1);
        return ((CountResult) rows.get(0)).count.intValue();
	}

	public final void save(EntityBase entity) {
		JobRunner.run(() -> saveEntity(entity));
	}

	/**
	 * Ids come from IdGenerator, which is passed this instance.
	 */
	protected long nextId() {
		return IdGenerator.nextId(this);
	}

	/**
	 * Deletes the row by id, then removes referencing entities through cascadeDelete only on
	 * Android or iOS builds of the RESUME apps; everywhere else only this one row is deleted.
	 */
	public final void remove(EntityBase entity) {
		execute("DELETE FROM " + tableName(entity.getClass()) + " WHERE id=" + entity.id);
		if ((AppFacade.getOS() == OS.ANDROID || AppFacade.getOS() == OS.IOS)
				&& (AppFacade.getApp() == App.RESUME || AppFacade.getApp() == App.RESUME_LITE)) {
			cascadeDelete(entity.getClass(), entity.id);
		}
	}

	/**
	 * With a null condition, deleteWhere emits no WHERE clause, so every row of the table is
	 * deleted.
	 */
	public final void deleteAll(Class<? extends EntityBase> type) {
		deleteWhere(type, null);
	}

	public final void deleteWhere(Class<? extends EntityBase> type, Node where) {
		StringBuilder sb = new StringBuilder();
		sb.append("DELETE FROM ");
		sb.append(tableName(type));
		if (where != null) {
			sb.append(" WHERE ");
			sb.append(buildWhere(where));
		}

		execute(sb.toString());
	}

	/**
	 * An entity without an id gets one before upsertRow, so the subclass always receives a
	 * non-null id.
	 */
	private void saveEntity(EntityBase entity) {
		if (entity.id == null)
			entity.id = nextId();
		upsertRow(entity);
	}

	/**
	 * Subclass hooks that do the actual database access; the public wrappers call them from inside
	 * JobRunner.
	 */
	protected abstract void upsertRow(EntityBase entity);

	protected abstract void removeRow(EntityBase entity);

	protected abstract void executeRaw(String sql); 

	/**
	 * Implementations turn the result rows of the SQL into instances of the given type, which
	 * count sets to CountResult rather than an entity.
	 */
	protected abstract <T> List<T> queryRows(Class<T> type, String sql); 

    /**
     * Projection query: the alias map and select expression replace the column list, no default id
     * ordering is added, and no offset is ever set.
     */
    public <T> List<T> queryAs(Class<? extends EntityBase> type, Class<T> resultType, Map<String, String> projectedValues,
            String selectExpression, Node where, Ordering order, Integer limit) {
		return JobRunner.execute(
				() -> queryRows(resultType, buildSelect(type, projectedValues, selectExpression, where, order, limit, null)));
	}

	/**
	 * For each field the registry reports as referencing this type, finds the entities whose field
	 * equals the id and removes them; each remove may cascade further through their own
	 * references.
	 */
	public final void cascadeDelete(Class<? extends EntityBase> type, Long id) {
		List<TypedName> references = getEntityRegistry().getReferences(type);
		for (TypedName reference : references) {
			List<?> entities = find(reference.type, new EqualsNode(reference.name, id));
			for (Object entity : entities) {
				remove((EntityBase) entity);
			}
		}
	}

	/**
	 * Creates the object through its no-argument constructor and fills each persistent field from
	 * the source; null columns leave the constructor's value in place.
	 */
	protected <T> T readRecord(Class<T> type, ValueSource source) {
		final T entity;
		try {
			entity = type.getDeclaredConstructor().newInstance();
			for (final Field field : FieldUtil.getPersistentFields(type)) {
				if (source.isNull(field.getName())) {
					// field left as constructed
				} else {
					final Object value;
					final String typeName = field.getType().getSimpleName();
					// Long-backed custom types are rebuilt by instantiating the field's type and
					// setting the stored long on it.
					if (DatabaseLongValue.class.isAssignableFrom(field.getType())) {
						DatabaseLongValue dbValue = (DatabaseLongValue) field.getType().getDeclaredConstructor()
								.newInstance();
						value = dbValue;
						dbValue.setDatabaseLongValue(source.getLong(field.getName()));
					} else if (field.getType().isEnum()) {
						long longValue = source.getLong(field.getName());
						value = EnumLongs.fromLong(field.getType(), longValue);
					} else if ("Long".equals(typeName)) {
						value = source.getLong(field.getName());
					} else if ("String".equals(typeName)) {
						value = source.getValue(field.getName());
					} else if ("boolean".equals(typeName)) {
						// Any non-null boolean column reads as true, consistent with buildWhere
						// matching false as IS NULL.
						value = true;
					} else if (List.class.isAssignableFrom(field.getType())) {
						String json = (String) source.getValue(field.getName());
						final JsonArray array = ((JsonArray) JsonParser.parse(json));
						List<?> list = new LinkedList<>();
						if (FieldTypeMatcher.isParameterizedTypeOf(field, String.class)) {
							((List) list).addAll(array);
						} else if (FieldTypeMatcher.isParameterizedTypeOf(field, Enum.class)) {
							Class<? extends Enum<?>> enumClass = (Class<? extends Enum<?>>) ((ParameterizedType) field
									.getGenericType()).getActualTypeArguments()[0];
							for (Long l : (ArrayList<Long>) array) {
								((List) list).add(EnumLongs.fromLong(enumClass, l));
							}
						} else
							throw new RuntimeException("not supported");
						value = list;
					} else {
						throw new RuntimeException("don't know " + typeName);
					}
					FieldAccess.setField(entity, field.getName(), value);
				}
			}
		} catch (InstantiationException | IllegalAccessException | IllegalArgumentException | SecurityException
				| ParseException | NoSuchMethodException | InvocationTargetException e) {
			throw new RuntimeException(e);
		}
		return entity;
	}

    /**
     * Blob reads and writes are delegated to queryBlob and insertBlob, each run through
     * JobRunner.execute so that the value reaches the caller.
     */
    public final byte[] getBlob(final long id) {
        return JobRunner.execute(() -> fetchBlob(id));
	}

	public final long saveBlob(final byte[] blob) {
		return JobRunner.execute(() -> storeBlob(blob));
	}

	public final void runSchema(Schema schema) {
		JobRunner.run(() -> runSchemaScript(schema));
	}

    private void runSchemaScript(Schema schema) {
        executeSchemaScript(schema);
    }

	private byte[] fetchBlob(final long id) {
		return queryBlob(id);
	}

	private Long storeBlob(byte[] blob) {
		return insertBlob(blob);
	}

	/**
	 * Returns null when no row has the id and throws when more than one row does.
	 */
	public final <T extends EntityBase> T findById(Class<T> type, Long id) {
		return (T) JobRunner.execute(() -> loadById(type, id));
	}

	private EntityBase loadById(Class<? extends EntityBase> type, Long id) {
		List entities = queryRows(type, buildSelect(type, null, null, new IdNode(id), null, null, null));
		if (entities.isEmpty())
			return null;
		if (entities.size() != 1)
			throw new RuntimeException("more than 1 result");
		return (EntityBase) entities.get(0);
	}

    /**
     * The table name is the simple class name in lower case, e.g. ChessPosition becomes
     * chessposition; Locale.US avoids locale-specific case rules.
     */
    public final String tableName(Class<?> type) {
        return type.getSimpleName().toLowerCase(Locale.US);
    }

    protected abstract byte[] queryBlob(long id);

	protected abstract long insertBlob(byte[] blob);

	/**
	 * Schema inspection and DDL hooks that subclasses implement for their database.
	 */
	public abstract boolean tableExists(String tableName);

	public abstract void addColumn(String tableName, String columnName, ColumnType type, String refTableName);

	public abstract void createIndex(String indexName, String tableName, String fields);

	public abstract void createTable(String tableName, String refTableName);

	public abstract boolean columnExists(String tableName, String columnName);

	protected abstract void executeSchemaScript(Schema schema);

}
