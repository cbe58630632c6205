/*
 * Enqueues a WorkItem for a Context and extra UUID, returning a PendingResult.
 */
package work.api;

import android.content.Context;

import java.util.UUID;

import concurrent.PendingResult;

public interface WorkEnqueuer {
    PendingResult<Void> enqueue(
        Context context, 
        UUID extraId, 
        WorkItem work);
}
