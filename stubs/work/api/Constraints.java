// Stand-in for androidx.work (work-runtime is an AAR with AAR dependencies, which Maven does not
// put on a class path): the Constraints of a request, which the project's copy (work.api) names: e = content-URI
// triggers, f = battery not low, g = charging, h = device idle. Plain: none is set.
package work.api;

public class Constraints {
    public boolean e() {
        return false;
    }

    public boolean f() {
        return false;
    }

    public boolean g() {
        return false;
    }

    public boolean h() {
        return false;
    }
}
