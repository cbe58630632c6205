// Stand-in for androidx.work (work-runtime is an AAR with AAR dependencies, which Maven does not
// put on a class path): its WorkSpec, under the name work.api.WorkRequest imports: a = id, e = input data,
// j = constraints, q = expedited.
package spec;

import androidx.work.Data;

import work.api.Constraints;

public class WorkSpec {
    public String a;
    public final String workerClassName;
    public Data e;
    public Constraints j = new Constraints();
    public boolean q;

    public WorkSpec(String id, String workerClassName) {
        this.a = id;
        this.workerClassName = workerClassName;
    }

    public WorkSpec(WorkSpec other) {
        this(other.a, other.workerClassName);
        e = other.e;
        j = other.j;
        q = other.q;
    }
}
