/*
 * Decides whether the configured interruption-free period after the session's first use has
 * elapsed; the resume app always counts as past it.
 */
package app.util;

import com.briverex.core.persistency.beans.Session;

import app.core.AppFacade;

public class FreePeriodChecker {

    public boolean isInterruptionFreePeriodOver() {
        if (AppFacade.getApp().isResumeApp()) { // always over for the resume app
            return true;
        }

        Session session = AppFacade.getSession();
        long interruptionFreePeriod = TimeConverter
                .minutesToMillis(AppFacade.getIntConfig("interruption_free_period_in_minutes", 5));
        long minInterruptTimestamp = session.firstUseTimestamp + interruptionFreePeriod;
        long now = System.currentTimeMillis();

        // With the default of 5 minutes the period ends 300000 ms after firstUseTimestamp, and an
        // exactly equal time still counts as not over.
        boolean isOver = minInterruptTimestamp < now;
        if (!isOver) {
            AppFacade.logDebug((minInterruptTimestamp - now) / 1000 + " seconds remaining in interruption free period");
        }
        return isOver;
    }

}
