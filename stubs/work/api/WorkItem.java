// Stand-in for androidx.work (work-runtime is an AAR with AAR dependencies, which Maven does not
// put on a class path): a unit of work, which the project's copy (work.api) names. Only used as a type.
package work.api;

public class WorkItem {
}
