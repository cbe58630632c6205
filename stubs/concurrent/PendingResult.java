// Stand-in for androidx.work (work-runtime is an AAR with AAR dependencies, which Maven does not
// put on a class path): the future an enqueue returns, under the name the project's copy (work.api) imports.
// Only used as a type.
package concurrent;

public interface PendingResult<T> {
}
