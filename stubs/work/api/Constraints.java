// Stand-in for androidx.work (work-runtime is an AAR with AAR dependencies, which Maven does not
// put on a class path): the Constraints of a request, which the project's copy (work.api) reads.
// Plain: none is set.
package work.api;

public class Constraints {
    public boolean hasContentUriTriggers() {
        return false;
    }

    public boolean requiresBatteryNotLow() {
        return false;
    }

    public boolean requiresCharging() {
        return false;
    }

    public boolean requiresDeviceIdle() {
        return false;
    }
}
