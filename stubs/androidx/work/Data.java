// Stand-in for androidx.work (work-runtime is an AAR with AAR dependencies, which Maven does not
// put on a class path): androidx.work.Data. Only used as a type.
package androidx.work;

public class Data {
}
