package com.briverex.core.job.foreground;

import com.briverex.core.job.ForegroundJob;

import java.io.File;

import app.core.AppFacade;

/**
 * Cleanup all temporary files in the cache directory that have expired.
 */
public class TemporaryFilesCleanup extends ForegroundJob {

	/**
	 * delete temporary files that are older than 10 minutes
	 */
	public static final long EXPIRE_TIME_IN_MS = 600000L;

	@Override
	public void doRun() {
		try {
			File dataDirectory = AppFacade.getCacheDir();
			// list() returns null if the path is not a readable directory. The loop then fails,
			// and the failure is rethrown as a RuntimeException.
			String[] files = dataDirectory.list();
			int cleaned = 0;
			for (String name : files) {
				if (name.startsWith("tempfile")) {
					File file = new File(dataDirectory, name);
					// lastModified() returns 0 for a file that no longer exists, so such a file
					// counts as expired.
					if (System.currentTimeMillis() - file.lastModified() > EXPIRE_TIME_IN_MS) {
						// Counts files chosen for deletion, whether or not delete() succeeds.
						cleaned++;
						file.delete();
					}
				}
			}
			AppFacade.logDebug("TemporaryFilesCleanup: cleaned " + cleaned + " files.");
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
