// Stand-in for androidx.work (work-runtime is an AAR with AAR dependencies, which Maven does not
// put on a class path): its WorkSpec, under the name app.work.ConstraintsTracker imports. Only used as a type.
package app.model;

public class WorkSpec {
}
