// Stand-in for androidx.work (work-runtime is an AAR with AAR dependencies, which Maven does not
// put on a class path): its constraint controller base, under the name the project's copy
// (app.work.ConstraintsTracker) imports. Plain: it constrains no work and calls no listener.
package app.constraints;

import app.model.WorkSpec;

import java.util.List;

public abstract class ConstraintController<T> {
    public boolean isConstrained(String workSpecId) {
        return false;
    }

    public void setTracker(Listener listener) {
    }

    public void replaceWorkSpecs(Iterable<WorkSpec> workSpecs) {
    }

    public void reset() {
    }

    public interface Listener {
        void onConstraintsMet(List<String> workSpecIds);

        void onConstraintsUnmet(List<String> workSpecIds);
    }
}
