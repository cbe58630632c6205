/*
 * Enqueues androidx.work Data for a Context and extra UUID, returning a PendingResult with no
 * value.
 */
package work.api;

import android.content.Context;

import androidx.work.Data;

import java.util.UUID;

import concurrent.PendingResult;

public interface WorkInfoEnqueuer {
    PendingResult<Void> enqueue(
        Context context, 
        UUID extraId, 
        Data work);
}
