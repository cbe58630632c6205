/*
 * Deletes session messages older than NUMBER_OF_DAYS days. It loads every message whose timestamp
 * is below the current time minus that span, removes each one through the persistency layer and
 * logs how many it found.
 */
package com.briverex.core.job.foreground;

import app.util.TimeConverter;

import com.briverex.core.job.ForegroundJob;
import com.briverex.core.persistency.Persistency;
import com.briverex.core.persistency.beans.SessionMessage;

import java.util.List;

import app.core.AppFacade;

import app.data.node.LessThanNode;

public class ChatMessagesCleanup extends ForegroundJob {

	public static final int NUMBER_OF_DAYS = 28;

	@Override
	public void doRun() {
		Persistency persistency = AppFacade.getPersistency();
		List<SessionMessage> messages = AppFacade.getPersistency().find(SessionMessage.class,
				new LessThanNode("timestamp", System.currentTimeMillis() - TimeConverter.daysToMillis(NUMBER_OF_DAYS)));
		for (SessionMessage message : messages) {
			persistency.remove(message);
		}
		AppFacade.logDebug("ChatMessagesCleanup: cleaned " + messages.size() + " sessionMessages.");
	}

}
