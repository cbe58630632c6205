// Stand-in for androidx.work (work-runtime is an AAR with AAR dependencies, which Maven does not
// put on a class path): its task executor, under the name the project's copy imports. Only used as a type.
package app.executor;

public interface TaskExecutor {
}
