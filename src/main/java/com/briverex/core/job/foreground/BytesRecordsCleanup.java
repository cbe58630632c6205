/*
 * Deletes stored byte records that are old and no longer referenced. doRun finds the newest record
 * created before a cutoff and uses its id as an upper bound. createSql then builds one delete that
 * spares every id still held by a BytesReference field in any persistent entity. Counts taken
 * before and after the delete give the number removed for the log.
 */
package com.briverex.core.job.foreground;

import com.briverex.core.job.ForegroundJob;
import com.briverex.core.persistency.beans.Bytes;
import com.briverex.core.persistency.beans.EntityBase;
import com.briverex.core.persistency.order.Order;

import java.lang.reflect.Field;
import java.util.List;

import app.core.AppFacade;
import app.core.WebBridge;
import app.persistence.FieldUtil;
import app.query.OrderClause;
import app.data.node.LessThanNode;

import annotations.BytesReference;

public class BytesRecordsCleanup extends ForegroundJob {

	/**
	 * The cutoff age is twice the job interval plus one day; with an interval of 60000 ms that is
	 * 120000 + 86400000 = 86520000 ms.
	 */
	private static final long BYTES_RECORDS_TIMEOUT_IN_MS = (WebBridge.getJobInterval() * 2L) + 86400000L;

	private String createSql(Long maxId) {
		List<Class<? extends EntityBase>> persistentEntities = AppFacade.getPersistency().getEntityRegistry().getPersistentClasses();
		StringBuilder builder = new StringBuilder();
		// Ids below maxId are deleted, and the bound record itself survives because the comparison
		// is strict.
		builder.append("delete from bytes where id < ").append(maxId).append(" and id not in (");
		boolean first = true;
		for (Class<? extends EntityBase> entityClass : persistentEntities) {
			for (Field field : FieldUtil.getPersistentFields(entityClass)) {
				BytesReference bytesReference = field.getAnnotation(BytesReference.class);
				if (bytesReference != null) {
					if (first) {
						first = false;
					} else {
						// Joins one select per referencing field with union, so the not-in list
						// covers references from all entities.
						builder.append(" union ");
					}
					builder.append("select ").append(field.getName()).append(" from ").append(entityClass.getSimpleName()).append(" where ").append(field.getName())
							.append(" < ").append(maxId).append("\n");
				}
			}
		}
		builder.append(")");
		return builder.toString();
	}

	@Override
	public void doRun() {
		Long timeStamp = System.currentTimeMillis() - BYTES_RECORDS_TIMEOUT_IN_MS;
		// Sorted descending with a limit of one, this returns the single newest record older than
		// the cutoff, or no record.
		List<Bytes> listBytes = AppFacade.getPersistency().findLimited(Bytes.class, new LessThanNode("createTimestamp", timeStamp),
				new OrderClause("createTimestamp", Order.DESCENDING), 1);
		int noBytesRecordsAll = AppFacade.getPersistency().count(Bytes.class, null);
		if (listBytes.size() > 0) {
			Long maxBytesId = listBytes.get(0).id;
			AppFacade.logDebug("Deleting not used bytes records with id < " + maxBytesId);
			String sql = createSql(maxBytesId);
			AppFacade.getPersistency().execute(sql);
			int noBytesRecordsLeft = AppFacade.getPersistency().count(Bytes.class, null);
			AppFacade.logDebug("BytesRecordsCleanup: cleaned " + (noBytesRecordsAll - noBytesRecordsLeft) + " bytes records, " + noBytesRecordsLeft
					+ " bytes records left.");
		} else {
			AppFacade.logDebug("BytesRecordsCleanup: No old enough bytes records found to consider for deletion, " + AppFacade.getPersistency().count(Bytes.class, null)
					+ " bytes records found.");
		}
	}
}
