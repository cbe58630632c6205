/*
 * Removes stored sessions whose last contact is more than SESSION_TIMEOUT_IN_MS, one day, in the
 * past, but only when the app is in test mode; otherwise doRun does nothing.
 */
package com.briverex.core.job.foreground;

import com.briverex.core.job.ForegroundJob;
import com.briverex.core.persistency.Persistency;
import com.briverex.core.persistency.beans.Session;

import app.core.AppFacade;

/**
 * Cleanup all sessions that haven't had contact for more than a day.
 */
public class SessionCleanup extends ForegroundJob {

	public static final long SESSION_TIMEOUT_IN_MS = 86400000L;

	@Override
	public void doRun() {
		if (AppFacade.isTestMode()) {
			Persistency persistency = AppFacade.getPersistency();
			int sessionsCleaned = 0;
			for (Session session : persistency.find(Session.class, null)) {
				// Sessions with no recorded lastContact are never removed, and each session's age
				// is measured against the clock at the moment it is checked.
				if (session.lastContact != null && (System.currentTimeMillis() - session.lastContact) > SESSION_TIMEOUT_IN_MS) {
					sessionsCleaned++;
					persistency.remove(session);
				}
			}
			AppFacade.logDebug("SessionCleanup: cleaned " + sessionsCleaned + " sessions.");
		}
	}
}
