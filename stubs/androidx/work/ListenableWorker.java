// Stand-in for androidx.work (work-runtime is an AAR with AAR dependencies, which Maven does not
// put on a class path): androidx.work.ListenableWorker. Only used as a type.
package androidx.work;

public abstract class ListenableWorker {
}
