/*
 * Removes cache elements whose validUntil lies more than 60 seconds in the past, one at a time,
 * then logs how many were removed. Elements that expired less than a minute ago are kept for a
 * later run.
 */
package com.briverex.core.job.foreground;

import app.util.TimeConverter;

import com.briverex.core.job.ForegroundJob;
import com.briverex.core.persistency.Persistency;
import com.briverex.core.persistency.beans.CacheElement;

import java.util.List;

import app.core.AppFacade;

import app.data.node.LessThanNode;

public class CacheCleanupJob extends ForegroundJob {

	@Override
	public void doRun() {
		Persistency persistency = AppFacade.getPersistency();
		List<CacheElement> elements = AppFacade.getPersistency().find(CacheElement.class,
				new LessThanNode("validUntil", System.currentTimeMillis() - TimeConverter.secondsToMillis(60L)));
		for (CacheElement cacheElement : elements) {
			persistency.remove(cacheElement);
		}
		AppFacade.logDebug("CacheCleanupJob: cleaned " + elements.size() + " cacheElements.");
	}

}
