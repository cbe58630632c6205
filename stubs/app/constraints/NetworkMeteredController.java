// Stand-in for androidx.work (work-runtime is an AAR with AAR dependencies, which Maven does not
// put on a class path): one of its constraint controllers, under the name the project's copy
// (app.work.ConstraintsTracker) imports. Plain, like ConstraintController.
package app.constraints;

import android.content.Context;

import app.executor.TaskExecutor;

public class NetworkMeteredController extends ConstraintController<Boolean> {
    public NetworkMeteredController(Context context, TaskExecutor taskExecutor) {
    }
}
