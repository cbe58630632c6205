/*
 * Base class for jobs run on their own thread. trigger starts run on a new thread unless the
 * previously started thread is still alive. run wraps the subclass's doRun with timing logs and
 * reports any Exception, so it does not end the thread.
 */
package com.briverex.core.job;

import java.io.Serializable;

import app.core.AppFacade;

/**
 * A job that is run in the foreground, i.e. in a separate thread.
 */
public abstract class ForegroundJob implements Runnable, Serializable {

	private Thread thread;

	public abstract void doRun();

	@Override
	public final void run() {
		long t0 = System.currentTimeMillis();
		try {
			AppFacade.logDebug("starting job " + getClass().getSimpleName());
			doRun();
		} catch (Exception e) {
			AppFacade.reportError(e);
		} finally {
			long t1 = System.currentTimeMillis();
			AppFacade.logDebug("finished job " + getClass().getSimpleName() + " in " + (t1 - t0) + " ms.");
		}
	}

	public final void trigger() {
		if (thread == null || !thread.isAlive()) {
			thread = new Thread(this);
			thread.start();
		} else {
			AppFacade.logDebug("Thread " + this.getClass().getSimpleName() + " is still running!");
		}
	}

}
