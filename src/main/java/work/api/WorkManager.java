package work.api;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.work.Configuration;

import java.util.Collections;
import java.util.List;

import impl.DefaultWorkManager;

/** Enqueues {@link WorkRequest}s. */
@SuppressLint("AddedAbstractMethod")
public abstract class WorkManager {
    /**
     * Protected so only subclasses create instances; callers use getInstance.
     */
    protected WorkManager() {
    }

    public abstract Operation enqueue(List<? extends WorkRequest> workRequests);

    /**
     * Retrieves an instance of {@link WorkManager}.
     *
     * @param context A {@link Context}.
     * @return The instance of {@link WorkManager} used by your application.
     */
    public static WorkManager getInstance(Context context) {
        return DefaultWorkManager.getInstance(context);
    }
    
    /**
     * Enqueues one item for background processing.
     *
     * @param work The {@link WorkRequest} to enqueue
     */
    public final Operation enqueue(WorkRequest work) {
        // Wraps the request in an immutable one-element list and delegates to enqueue(List).
        return enqueue(Collections.singletonList(work));
    }

    public abstract Operation a(String work);

    public static void initialize(Context context, Configuration configuration) {
        // Delegates to DefaultWorkManager with the given Configuration.
        DefaultWorkManager.initialize(context, configuration);
    }
}
